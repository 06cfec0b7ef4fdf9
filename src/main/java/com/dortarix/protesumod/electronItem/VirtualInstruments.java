/*
 * Defines the measuring-instrument block, whose instrument_type state property picks an
 * Instrument, and new blocks start as Ammeter. Its block entity is a VirtualInstrumentsEntity.
 * Where level.m_5776_() is false, the shared ElectronBaseTypeEntity.tick serves as its ticker.
 */
package com.dortarix.protesumod.electronItem;

import com.dortarix.protesumod.storage.Instrument;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class VirtualInstruments extends ElectronBase.ElectronBaseType {

    public static final EnumProperty<Instrument> Type =  EnumProperty.m_61587_("instrument_type", Instrument.class);
    public VirtualInstruments(Properties props) {
        super(props);
        // Block's constructor builds the state definition through m_7926_ before this line runs,
        // so Type already exists when the default is set to Ammeter.
        this.m_49959_(this.m_49965_().m_61090_().m_61124_(Type, Instrument.Ammeter));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(Type);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@Nonnull BlockPos pos, @Nonnull BlockState state) {
        return new VirtualInstrumentsEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, @Nonnull BlockState state, @Nonnull BlockEntityType<T> blockEntityType) {
        if (level.m_5776_()) {
            return null;
        }
        // No instrument-specific ticker exists, so the base class tick drives this entity.
        return m_152132_(blockEntityType, ElectronBase.VirtualInstruments_ENTITY.get(), ElectronBase.ElectronBaseTypeEntity::tick);
    }
}
