// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    /** Air. */
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_());
    /** Stone. */
    public static final Block f_50069_ = new Block(BlockBehaviour.Properties.m_284310_());
}
