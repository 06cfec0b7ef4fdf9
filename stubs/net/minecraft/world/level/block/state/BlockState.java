// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A block with a value for each property it declared; a state never changes, m_61124_ gives another. */
public class BlockState {
    private final Block block;
    private final Map<EnumProperty<?>, Object> values;

    BlockState(Block block, Map<EnumProperty<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public <T extends Enum<T> & StringRepresentable> BlockState m_61124_(EnumProperty<T> property, T value) {
        declared(property);
        Map<EnumProperty<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public <T extends Enum<T> & StringRepresentable> T m_61143_(EnumProperty<T> property) {
        declared(property);
        return property.getValueClass().cast(values.get(property));
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    private void declared(EnumProperty<?> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Property " + property.getName() + " is not declared by " + block);
        }
    }
}
