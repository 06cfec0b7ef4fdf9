/*
 * Plain circuit-node entity that adds nothing to ElectronBaseTypeEntity; its constructor only
 * passes on the given block entity type, position and state.
 */
package com.dortarix.protesumod.electronItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ElectronElement extends ElectronBase.ElectronBaseTypeEntity {
    public ElectronElement(
            BlockEntityType<? extends ElectronBase.ElectronBaseTypeEntity> blockEntityType,
            BlockPos position,
            BlockState state
    ) {
        super(blockEntityType, position, state);
    }
}
