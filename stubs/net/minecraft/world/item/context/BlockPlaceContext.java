// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;

/** A block being placed by a player who looks in a direction. */
public class BlockPlaceContext {
    private final Direction lookDirection;

    public BlockPlaceContext(Direction lookDirection) {
        this.lookDirection = lookDirection;
    }

    public Direction m_7820_() {
        return lookDirection;
    }
}
