// Stand-in for Minecraft: chat colours, each with the terminal colour that shows it.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN(32), GOLD(33), DARK_RED(31), GREEN(92), RED(91), LIGHT_PURPLE(95), YELLOW(93), WHITE(97);

    final int ansi;

    ChatFormatting(int ansi) {
        this.ansi = ansi;
    }

    public String ansi() {
        return "\u001b[" + ansi + "m";
    }
}
