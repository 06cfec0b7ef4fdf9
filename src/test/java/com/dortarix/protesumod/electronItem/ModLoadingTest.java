/*
 * Loads the mod once through ExampleHost and checks its registrations and the entities its blocks
 * create. The first test matches each part's block with its "_item" BlockItem, its block entity
 * type and the creative tab's contents. The second places one of each part on a fresh level, reads
 * each entity's starting values and then breaks the battery.
 */
package com.dortarix.protesumod.electronItem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortarix.protesumod.storage.Instrument;

import host.ExampleHost;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    /**
     * Each name serves as the block id and the block entity type id, and with "_item" appended as
     * the item id.
     */
    private static final List<String> PARTS = List.of("electronbase", "battery", "redstone_wire", "resistance", "virtual_instruments");

    @BeforeAll
    static void load() {
        ExampleHost.load();
    }

    @Test
    void registersEachPartWithItsItemEntityTypeAndTheTab() {
        for (String name : PARTS) {
            Block block = ForgeRegistries.BLOCKS.getValue("protesumod:" + name);
            assertSame(block, ((BlockItem) ForgeRegistries.ITEMS.getValue("protesumod:" + name + "_item")).getBlock(), name);
            // The entity type registered under the block's name must accept the block's m_49966_
            // state.
            assertTrue(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue("protesumod:" + name).isValid(block.m_49966_()), name);
        }
        CreativeModeTab tab = Registries.f_279569_.getValue("protesumod:protesu_tab");
        assertSame(ForgeRegistries.ITEMS.getValue("protesumod:battery_item"), tab.getIconItem().getItem());
        Set<Item> items = Set.copyOf(PARTS.stream().map(name -> ForgeRegistries.ITEMS.getValue("protesumod:" + name + "_item")).toList());
        // Set equality ignores order and repeats, so the size check after it is what catches an
        // item listed twice.
        assertEquals(items, Set.copyOf(tab.getDisplayItems()));
        assertEquals(5, tab.getDisplayItems().size());
    }

    @Test
    void eachPlacedPartGetsItsOwnEntityAndBreakingDropsIt() {
        ServerLevel level = new ServerLevel();
        ExampleHost.run(level, List.of(
                "place protesumod:battery 0 0 0",
                "place protesumod:redstone_wire 1 0 0",
                "place protesumod:resistance 2 0 0 east",
                "place protesumod:virtual_instruments 3 0 0",
                "place protesumod:electronbase 4 0 0"));

        assertEquals(9, ((BatteryEntity) level.m_7702_(new BlockPos(0, 0, 0))).Voltage);
        assertSame(WireEntity.class, level.m_7702_(new BlockPos(1, 0, 0)).getClass());
        ResistanceEntity resistance = (ResistanceEntity) level.m_7702_(new BlockPos(2, 0, 0));
        assertEquals(10, resistance.Resistance);
        // Placed while looking east, the resistor faces WEST, the opposite of the look.
        assertEquals(Direction.WEST, resistance.m_58900_().m_61143_(BlockStateProperties.f_61372_));
        BlockEntity instrument = level.m_7702_(new BlockPos(3, 0, 0));
        assertSame(VirtualInstrumentsEntity.class, instrument.getClass());
        // An instrument placed without a state line starts as Ammeter.
        assertEquals(Instrument.Ammeter, instrument.m_58900_().m_61143_(VirtualInstruments.Type));
        assertSame(ElectronBase.ElectronBaseTypeEntity.class, level.m_7702_(new BlockPos(4, 0, 0)).getClass());

        BlockEntity battery = level.m_7702_(new BlockPos(0, 0, 0));
        // Breaking sets air at the position; the entity leaves the level and is marked removed.
        ExampleHost.run(level, List.of("break 0 0 0"));
        assertNull(level.m_7702_(new BlockPos(0, 0, 0)));
        assertTrue(battery.isRemoved());
    }
}
