// Stand-in for Minecraft: chat text with a colour and appended parts, kept so it can be read back.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component part) {
        siblings.add(part);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(part -> out.append(part.getString()));
        return out.toString();
    }

    /** The text with each coloured part in its terminal colour. */
    public String toAnsi() {
        StringBuilder out = new StringBuilder(style == null ? text : style.ansi() + text + "\u001b[0m");
        siblings.forEach(part -> out.append(((MutableComponent) part).toAnsi()));
        return out.toString();
    }
}
