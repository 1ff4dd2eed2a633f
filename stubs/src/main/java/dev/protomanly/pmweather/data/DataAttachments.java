// Stand-in for the weather mod: its chunk data.
package dev.protomanly.pmweather.data;

import net.neoforged.neoforge.attachment.AttachmentType;

public class DataAttachments {
    public static final AttachmentType<Float> FIRE_INTENSITY = new AttachmentType<>(() -> 0.0f);
}
