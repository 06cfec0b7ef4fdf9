/*
 * Block entity behind the resistor block, an ElectronElement with Resistance fixed at 10. During
 * circuit tracing, outPut takes the first TravelRoad direction as the positive side. It hands
 * circuitIndex, parent and startEntity on to a wire on the opposite side, recurses into it, and
 * then turns the block to face the positive side. tick runs a counter that acts on the level once
 * every 101 calls.
 */
package com.dortarix.protesumod.electronItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

class ResistanceEntity extends ElectronElement {

    public ResistanceEntity(BlockEntityType blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
        Resistance = 10;
    }

    public ResistanceEntity(BlockPos worldPosition, BlockState blockState) {
        this(ElectronBase.Resistance_ENTITY.get(), worldPosition, blockState);
        Resistance = 10;
    }

    /**
     * Counts ticks since the last action. It is a plain field, so it starts at 0 again in every
     * new instance.
     */
    private int count = 0;

    public static void tick(Level level, BlockPos pos, BlockState state, ResistanceEntity entity) {
        entity.count++;
        // The check is strict, so count runs 1 through 101 and fires on the 101st call before
        // resetting.
        if (entity.count > 100) {
            entity.count = 0;
            if (level != null && !level.m_5776_()) {
                level.m_45924_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 5, false);
            }
        }
    }

    @Override
    public void outPut(Level world, BlockPos pos, Player player, BatteryEntity root) {
        synchronized (root.lock) {
            super.outPut(world, pos, player, root);
            BlockEntity entity = world.m_7702_(pos);
            if (entity instanceof ResistanceEntity thisEntity) {
                // The first TravelRoad entry is taken as the positive side. Without an entry side
                // nothing is known about direction, so propagation stops here.
                if (thisEntity.TravelRoad.isEmpty()) return;
                // get(0) is whichever entry the TravelRoad collection yields first when iterated.
                Direction positve = thisEntity.TravelRoad.stream().toList().get(0);
                BlockPos adjacentPos = pos.m_121945_(positve.m_122424_());
                BlockEntity nextEntity = world.m_7702_(adjacentPos);
                if (nextEntity instanceof WireEntity wire) {
                    wire.circuitIndex = thisEntity.circuitIndex;
                    wire.parent = thisEntity.parent;
                    wire.startEntity = thisEntity.startEntity;
                    wire.outPut(world, adjacentPos, player, root);
                    // The facing is rewritten only after the downstream wire has finished
                    // propagating, and only when that neighbour is a wire.
                    world.m_7731_(pos, thisEntity.m_58900_().m_61124_(BlockStateProperties.f_61372_, positve), 3);
                }
            }
        }
    }
}
