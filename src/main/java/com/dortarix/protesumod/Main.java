/*
 * Creates the mod when Forge loads it and wires it into the event system. It hooks setup and data
 * generation onto the mod event bus. It attaches ElectronBase's four deferred registers to that
 * same bus, so their queued entries are built when Forge fills its registries. It also subscribes
 * the mod object to the global Forge bus.
 */
package com.dortarix.protesumod;

import com.dortarix.protesumod.electronItem.ElectronBase;
import com.dortarix.protesumod.provider.ModLangGen;
import com.dortarix.protesumod.provider.ModLangGenChinese;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Main.MOD_ID)
public class Main {
    public final static String MOD_ID = "protesumod";

    public Main() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::gatherData);

        // The registers only queue suppliers; attaching them here, while the mod is constructed,
        // is what lets Forge run those suppliers later.
        ElectronBase.BLOCKS.register(modEventBus);
        ElectronBase.BLOCK_ENTITY_TYPES.register(modEventBus);
        ElectronBase.ITEMS.register(modEventBus);
        ElectronBase.CREATIVE_MODE_TABS.register(modEventBus);

        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {

    }

    /**
     * Both language providers are added only when event.includeClient() is true. Each gets the
     * shared PackOutput and its locale code, en_us or zh_cn.
     */
    private void gatherData(final GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        generator.addProvider(event.includeClient(), new ModLangGen(output, "en_us"));
        generator.addProvider(event.includeClient(), new ModLangGenChinese(output, "zh_cn"));
    }
}
