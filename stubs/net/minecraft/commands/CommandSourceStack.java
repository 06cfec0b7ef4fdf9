// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.commands;

import net.minecraft.server.level.ServerLevel;

/** Where a command runs: the level of the entity that sends it, and its permission level. */
public class CommandSourceStack {
    private final ServerLevel level;
    private final int permission;

    public CommandSourceStack(ServerLevel level, int permission) {
        this.level = level;
        this.permission = permission;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public int getPermission() {
        return permission;
    }

    /** The same source with the given permission level. */
    public CommandSourceStack m_81325_(int permission) {
        return new CommandSourceStack(level, permission);
    }
}
