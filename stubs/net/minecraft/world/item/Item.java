// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public Item(Properties properties) {
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    /** The translation key, item.<mod id>.<name>. */
    public String getDescriptionId() {
        return "item." + ForgeRegistries.ITEMS.getKey(this).replace(':', '.');
    }

    public static class Properties {
    }
}
