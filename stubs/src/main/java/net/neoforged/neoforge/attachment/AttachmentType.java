// Stand-in for NeoForge: a kind of data attached to chunks, with its default value.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public record AttachmentType<T>(Supplier<T> defaultValue) {
}
