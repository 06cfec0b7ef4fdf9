/*
 * Defines a directional resistor block. It adds the f_61372_ direction property, sets it from the
 * placement context, and creates a ResistanceEntity whose Resistance value is 10. A ticker running
 * ResistanceEntity.tick is handed out only when level.m_5776_() is false.
 */
package com.dortarix.protesumod.electronItem;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class Resistance extends ElectronBase.ElectronBaseType {

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registering the property here lets m_5573_ and ResistanceEntity.outPut set f_61372_ on
        // this block's states, since Minecraft rejects values for properties that a state does not
        // have.
        builder.m_61104_(BlockStateProperties.f_61372_);
    }


    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces opposite to the placer's nearest looking direction
        return this.m_49966_().m_61124_(BlockStateProperties.f_61372_, context.m_7820_().m_122424_());
    }

    public Resistance(Properties props) {
        super(props);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@Nonnull BlockPos pos, @Nonnull BlockState state) {
        ResistanceEntity Resistance = new ResistanceEntity(pos, state);
        // Resistance is an inherited field, and the ResistanceEntity constructors also set it to
        // 10.
        Resistance.Resistance = 10;
        return Resistance;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, @Nonnull BlockState state, @Nonnull BlockEntityType<T> blockEntityType) {
        if (level.m_5776_()) {
            return null;
        }
        return m_152132_(blockEntityType, ElectronBase.Resistance_ENTITY.get(), ResistanceEntity::tick);
    }
}
