// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    /** Facing. */
    public static final EnumProperty<Direction> f_61372_ = EnumProperty.m_61587_("facing", Direction.class);
}
