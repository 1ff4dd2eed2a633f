// Stand-in for Minecraft: a chunk, with its NeoForge data attachments.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.neoforge.attachment.AttachmentType;

public class LevelChunk {
    private final Map<AttachmentType<?>, Object> data = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) data.computeIfAbsent(type, key -> type.defaultValue().get());
    }

    /**
     * Returns nothing here, while NeoForge returns the value it replaced.
     */
    public <T> void setData(AttachmentType<T> type, T value) {
        data.put(type, value);
    }
}
