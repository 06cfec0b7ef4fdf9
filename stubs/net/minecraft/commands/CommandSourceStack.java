// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.commands;

import net.minecraft.server.level.ServerLevel;

/** Where a command runs: the level of the entity that sends it. */
public class CommandSourceStack {
    private final ServerLevel level;

    public CommandSourceStack(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }
}
