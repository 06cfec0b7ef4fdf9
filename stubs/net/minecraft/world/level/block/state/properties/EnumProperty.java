// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.StringRepresentable;

/** A block state property whose values are an enum's constants, named by m_7912_. */
public class EnumProperty<T extends Enum<T> & StringRepresentable> {
    private final String name;
    private final Class<T> valueClass;

    private EnumProperty(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> m_61587_(String name, Class<T> valueClass) {
        return new EnumProperty<>(name, valueClass);
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    public List<T> getPossibleValues() {
        return List.of(valueClass.getEnumConstants());
    }

    public Optional<T> getValue(String serializedName) {
        return getPossibleValues().stream().filter(value -> value.m_7912_().equals(serializedName)).findFirst();
    }
}
