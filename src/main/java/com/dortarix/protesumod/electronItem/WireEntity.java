/*
 * Block entity for wires, which carries circuit tracing outward from the side it was entered.
 * outPut, under root.lock, gathers the neighbouring electron entities other than batteries in
 * directions not in TravelRoad. It gives each a circuitIndex, parent and startEntity according to
 * whether the wire splits, joins or just continues, and only then recurses into them. tick runs
 * the same 101-call counter as the resistor.
 */
package com.dortarix.protesumod.electronItem;

import com.dortarix.protesumod.storage.CircuitdiagramStorage;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class WireEntity extends ElectronBase.ElectronBaseTypeEntity {

    public WireEntity(BlockEntityType blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
    }
    public WireEntity(BlockPos worldPosition, BlockState blockState) {
        this(ElectronBase.Wire_ENTITY.get(), worldPosition, blockState);
    }

    private int count = 0;

    public static void tick(Level level, BlockPos pos, BlockState state, WireEntity entity) {
        entity.count++;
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
        BlockEntity thisentity = world.m_7702_(pos);
        if (thisentity instanceof ElectronBase.ElectronBaseTypeEntity thisElectronNode) {
            if (thisElectronNode.TravelRoad.isEmpty()) {
                return;
            }
            ArrayList<BlockPos> blockposList = new ArrayList<>();
            for (Direction result : Direction.values()) {
                // Directions listed in TravelRoad are skipped, so the trace does not return
                // through its entry side.
                if (!thisElectronNode.TravelRoad.contains(result)) {
                    BlockPos adjacentPos = pos.m_121945_(result);
                    BlockEntity adjacentEntity = world.m_7702_(adjacentPos);
                    // Batteries are never collected as outputs, so no BatteryEntity gets outPut
                    // called from here.
                    if (adjacentEntity instanceof ElectronBase.ElectronBaseTypeEntity && !(adjacentEntity instanceof BatteryEntity)) {
                        blockposList.add(adjacentPos);
                    }
                }
            }
            // Every output gets its circuit fields before any of them recurses. Each sibling is
            // therefore set from this wire's fields as they stand now, not after a deeper call has
            // changed them.
            for (BlockPos blockPos : blockposList) {
                BlockEntity Entity = world.m_7702_(blockPos);
                if (Entity instanceof ElectronBase.ElectronBaseTypeEntity outputEntity) {
                    // Two or more outputs mark a branch, and each output starts a new subcircuit
                    // one level deeper. For example, a wire at index 2 with outputs north and up
                    // gives both index 3 and this wire as parent, and records 3 for this position
                    // in circuitParent.
                    if (blockposList.size() > 1) {
                        outputEntity.circuitIndex = thisElectronNode.circuitIndex + 1;
                        outputEntity.startEntity = outputEntity;
                        outputEntity.parent = thisElectronNode;
                        thisElectronNode.children.add(outputEntity);
                        CircuitdiagramStorage.circuitParent.put(pos, thisElectronNode.circuitIndex + 1);
                    } else {
                        // A single output from a wire listed from two or more sides is handled as
                        // a join. The output goes back one level, e.g. index 3 becomes 2, and
                        // takes the grandparent as its parent.
                        if (thisElectronNode.TravelRoad.size() >= 2) {
                            outputEntity.circuitIndex = thisElectronNode.circuitIndex - 1;
                            outputEntity.startEntity = outputEntity;
                            if (thisElectronNode.parent != null && thisElectronNode.parent.parent != null) {
                                outputEntity.parent = thisElectronNode.parent.parent;
                                // This wire is lifted to the grandparent too, and its startEntity
                                // comes from the parent of the entity on its first TravelRoad
                                // side.
                                thisElectronNode.parent = outputEntity.parent;
                                BlockEntity frontEntity = world.m_7702_(pos.m_121945_(thisElectronNode.TravelRoad.stream().toList().get(0)));
                                if (frontEntity instanceof ElectronBase.ElectronBaseTypeEntity frontElectronNode) {
                                    if (frontElectronNode.parent != null)
                                        thisElectronNode.startEntity = frontElectronNode.parent.startEntity;
                                }
                            }
                        } else {
                            // A plain run copies every circuit field unchanged.
                            outputEntity.circuitIndex = thisElectronNode.circuitIndex;
                            outputEntity.startEntity = thisElectronNode.startEntity;
                            outputEntity.parent = thisElectronNode.parent;
                        }
                    }
                }
            }
            for (BlockPos blockPos : blockposList) {
                BlockEntity Entity = world.m_7702_(blockPos);
                if (Entity instanceof ElectronBase.ElectronBaseTypeEntity outputEntity) {
                    outputEntity.outPut(world, blockPos, player, root);
                }
            }
        }
        }
    }
}
