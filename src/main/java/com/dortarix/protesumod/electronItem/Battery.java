/*
 * Defines the battery block. It creates a BatteryEntity for each placed block and supplies
 * BatteryEntity::tick as its ticker. The ticker is given only when level.m_5776_() is false, so
 * all the circuit work in BatteryEntity is driven from this class.
 */
package com.dortarix.protesumod.electronItem;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Battery extends ElectronBase.ElectronBaseType {
        public Battery(BlockBehaviour.Properties props) {
            super(props);
        }

        @Override
        public BlockEntity m_142194_(@Nonnull BlockPos pos, @Nonnull BlockState state) {
            return new BatteryEntity(pos, state);
        }
        /**
         * m_152132_ pairs the requested type with Battery_ENTITY, so BatteryEntity::tick is handed
         * out only for battery entities; when m_5776_ is true, null is returned instead.
         */
        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, @Nonnull BlockState state, @Nonnull BlockEntityType<T> blockEntityType) {
            return level.m_5776_() ? null
                    : m_152132_(
                    blockEntityType,
                    ElectronBase.Battery_ENTITY.get(),
                    BatteryEntity::tick
            );
        }
    }
