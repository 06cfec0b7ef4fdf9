// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent {
    /** A player right-clicks a block. */
    public static class RightClickBlock extends PlayerInteractEvent {
        private final Level level;
        private final BlockPos pos;

        public RightClickBlock(Level level, BlockPos pos) {
            this.level = level;
            this.pos = pos;
        }

        public BlockPos getPos() {
            return pos;
        }

        public Level getLevel() {
            return level;
        }
    }
}
