// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Holds block states, block entities and entities. */
public class Level {
    private final boolean isClientSide;
    private final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean m_5776_() {
        return isClientSide;
    }

    /** The nearest player closer than distance (any, when it is negative); there are no game modes here. */
    public Player m_45924_(double x, double y, double z, double distance, boolean creativePlayers) {
        Player nearest = null;
        double nearestSquare = -1;
        for (Entity entity : entities) {
            double square = Math.pow(entity.getX() - x, 2) + Math.pow(entity.getY() - y, 2) + Math.pow(entity.getZ() - z, 2);
            if (entity instanceof Player player && (distance < 0 || square < distance * distance)
                    && (nearest == null || square < nearestSquare)) {
                nearest = player;
                nearestSquare = square;
            }
        }
        return nearest;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blockStates.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Sets a block. A different block first has the old one's m_6810_ called; a block entity block
     * then keeps its entity, given the new state, or gets a new one from m_142194_.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (state.m_60795_()) blockStates.remove(pos);
        else blockStates.put(pos, state);
        if (old.getBlock() != state.getBlock()) old.getBlock().m_6810_(old, this, pos, state, false);
        BlockEntity entity = blockEntities.get(pos);
        if (entity != null) {
            entity.setBlockState(state);
        } else if (state.getBlock() instanceof BaseEntityBlock block) {
            entity = block.m_142194_(pos, state);
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        }
        return true;
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity entity = blockEntities.remove(pos);
        if (entity != null) entity.m_7651_();
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    /** Removes the entities that match and returns how many. */
    public int removeEntities(Predicate<Entity> filter) {
        int before = entities.size();
        entities.removeIf(filter);
        return before - entities.size();
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
