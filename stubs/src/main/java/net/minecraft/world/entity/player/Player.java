// Stand-in for Minecraft: a player; system messages show on stdout and are kept.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level, Vec3 position) {
        super(level, position);
    }

    /**
     * Prints and keeps it here, while Minecraft shows it in the player's chat.
     */
    public void sendSystemMessage(Component message) {
        messages.add(message);
        System.out.println(message instanceof MutableComponent text ? text.toAnsi() : message.getString());
    }
}
