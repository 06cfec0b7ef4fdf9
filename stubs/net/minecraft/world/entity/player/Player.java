// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.entity.player;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** A player, no operator (permission level 0), standing at a position; chat lines are printed as "chat: ...". */
public class Player extends Entity {
    public Player(Level level, double x, double y, double z) {
        super(level, x, y, z, Set.of());
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack((ServerLevel) level, 0);
    }

    public void m_213846_(Component message) {
        System.out.println("chat: " + message.getString());
    }
}
