/*
 * Drives the example world through ExampleHost, then checks what the mod computed: the static
 * CircuitdiagramStorage.lastCalcResistance, the battery entity's fields, KCL wire connections and
 * the text displays the instruments summon. Each test starts from a fresh ServerLevel and a zeroed
 * lastCalcResistance, appends its own lines to the world file and ticks it. The circuit is built
 * on tick 101 and read on tick 202, so tests that expect a reading tick 202.
 */
package com.dortarix.protesumod.electronItem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortarix.protesumod.storage.CircuitdiagramStorage;
import com.dortarix.protesumod.storage.KCL;

import host.ExampleHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The example world: a battery, two 10 Ohm branches in parallel, an instrument at 2 0 1 on one.
 * Its player is no operator.
 */
class CircuitTest {
    private ServerLevel level;

    @BeforeEach
    void load() {
        ExampleHost.load();
        level = new ServerLevel();
        // The field is static and outlives the level, so it is zeroed here; tests that assert 0
        // rely on no solve having written it.
        CircuitdiagramStorage.lastCalcResistance = 0;
    }

    /** The example world without its ticks, and without its player when the lines start with one, then the lines. */
    private void run(String... lines) throws IOException {
        List<String> world = new ArrayList<>(Files.readAllLines(Path.of("stubs/host/parallel.world")));
        // && binds tighter than ||, so every tick line is dropped, while player lines are dropped
        // only when the caller's first line is a player line; run("player 0 0 5", ...) thus swaps
        // the player instead of adding a second one.
        world.removeIf(line -> line.startsWith("tick") || line.startsWith("player") && lines[0].startsWith("player"));
        world.addAll(List.of(lines));
        ExampleHost.run(level, world);
    }

    private BatteryEntity battery() {
        return (BatteryEntity) level.m_7702_(new BlockPos(0, 0, 0));
    }

    private List<Display.TextDisplay> displays() {
        return level.getEntities().stream()
                .filter(Display.TextDisplay.class::isInstance).map(Display.TextDisplay.class::cast).toList();
    }

    @Test
    void parallelBranchesSolveToHalfAndRegisterTheInstrument() throws IOException {
        run("tick 101");
        // Two 10 Ohm branches in parallel: 10 × 10 / (10 + 10) = 5.
        assertEquals(5.0, CircuitdiagramStorage.lastCalcResistance);
        assertEquals(List.of(level.m_7702_(new BlockPos(2, 0, 1))), battery().VirtualInstrumentsEntity);
        for (BlockPos resistor : List.of(new BlockPos(-2, 0, -1), new BlockPos(2, 0, -1))) {
            assertEquals(Direction.NORTH, level.getBlockState(resistor).m_61143_(BlockStateProperties.f_61372_));
        }
    }

    @Test
    void builtCircuitListsEachParentAndWireConnectionOnce() throws IOException {
        run("tick 101");
        ElectronBase.ElectronBaseTypeEntity wire = (ElectronBase.ElectronBaseTypeEntity) level.m_7702_(new BlockPos(0, 0, -2));
        assertEquals(List.of(new BlockPos(0, 0, 0)), wire.getAllParent(new BlockPos(0, 0, -2), level));
        ArrayList<BlockPos> fromPositive = new ArrayList<>();
        ArrayList<BlockPos> fromNegative = new ArrayList<>();
        // Starting beside the positive face at 0 0 -1, the search yields the single connection 0 0
        // 3, and the negative side mirrors it; a repeated entry in either list fails the
        // assertions.
        KCL.FindWireConnection(new BlockPos(0, 0, -1), fromPositive);
        KCL.FindWireConnection(new BlockPos(0, 0, 1), fromNegative);
        assertEquals(List.of(new BlockPos(0, 0, 3)), fromPositive);
        assertEquals(List.of(new BlockPos(0, 0, -3)), fromNegative);
    }

    /**
     * A 10 Ohm resistor in the main line, then a bridge from 2 0 -2 to 2 0 0 around the east
     * resistor. The ammeter at 2 0 1 lies between junctions of equal value and shows the total current.
     */
    @ParameterizedTest
    @CsvSource({"redstone_wire, 10.0, 电流0.9A", "virtual_instruments, 15.0, 电流0.6A"})
    void plainWireBridgeShortsTheResistorAndAnInstrumentBridgeDoesNot(String middle, double resistance, String reading) throws IOException {
        // With the 9 V battery, a plain wire bridge takes the east branch to 0 Ohm, so the total
        // is 10 + 0 = 10 Ohm and 9 / 10 = 0.9 A; an instrument bridge leaves the parallel pair at
        // 5 Ohm, so 10 + 5 = 15 Ohm and 9 / 15 = 0.6 A.
        run("place protesumod:resistance 0 0 -2", "place protesumod:redstone_wire 3 0 -2", "place protesumod:redstone_wire 4 0 -2",
                "place protesumod:" + middle + " 4 0 -1", "place protesumod:redstone_wire 4 0 0", "place protesumod:redstone_wire 3 0 0", "tick 202");
        assertEquals(resistance, CircuitdiagramStorage.lastCalcResistance);
        assertTrue(displays().stream().map(Display.TextDisplay::getText).toList().contains(reading));
    }

    @Test
    void instrumentBetweenTerminalAndJunctionLeavesTheCircuitUnsolved() throws IOException {
        // No resistance is stored and no display is summoned, so lastCalcResistance keeps the zero
        // set in load.
        run("place protesumod:virtual_instruments 0 0 -2", "tick 202");
        assertEquals(0, CircuitdiagramStorage.lastCalcResistance);
        assertTrue(displays().isEmpty());
    }

    @ParameterizedTest
    @CsvSource({"ammeter, 电流1.8A", "voltmeter, 电压9.0V", "resistancemeter, 电阻5.0Ohm"})
    void instrumentShowsItsReadingAndTheNextCycleReplacesIt(String type, String reading) throws IOException {
        // With the whole 5 Ohm network across 9 V, the ammeter shows 9 / 5 = 1.8 A, the voltmeter
        // the full 9.0 V and the resistance meter 5.0 Ohm.
        run("state 2 0 1 instrument_type=" + type, "tick 202");
        Display.TextDisplay shown = displays().get(0);
        assertEquals(List.of(reading), displays().stream().map(Display.TextDisplay::getText).toList());
        // The display takes the instrument's x and z, and 0.4 above its y of 0.
        assertEquals(List.of(2.0, 0.4, 1.0), List.of(shown.getX(), shown.getY(), shown.getZ()));

        // One more cycle of 101 ticks removes the old display and summons a new one, so displays
        // never pile up.
        ExampleHost.run(level, List.of("tick 101"));
        assertFalse(level.getEntities().contains(shown));
        assertEquals(1, displays().size());
    }

    @Test
    void seriesCircuitWithoutJunctionJoinsTheTerminalsDirectly() {
        // Built without run(): the player at 0 1 0 stands by the battery so the build happens, and
        // the single resistor gives 10 Ohm.
        ExampleHost.run(level, List.of("player 0 1 0", "place protesumod:battery 0 0 0",
                "place protesumod:redstone_wire 0 0 -1", "place protesumod:redstone_wire -1 0 -1",
                "place protesumod:resistance -1 0 0", "place protesumod:redstone_wire -1 0 1",
                "place protesumod:redstone_wire 0 0 1", "tick 101"));
        assertEquals(10.0, CircuitdiagramStorage.lastCalcResistance);
    }

    @Test
    void noWireOnTheNegativeFaceBuildsNothing() throws IOException {
        run("break 0 0 1", "tick 202");
        assertNull(battery().negative);
        assertEquals(0, CircuitdiagramStorage.lastCalcResistance);
        assertTrue(displays().isEmpty());
    }

    @Test
    void noPlayerWithinFiveBlocksBuildsNothing() throws IOException {
        // A player at 0 0 5 counts as out of range, so the battery never sets negative.
        run("player 0 0 5", "tick 202");
        assertNull(battery().negative);
    }

    @Test
    void circuitIsRebuiltAndReadEvery101Ticks() throws IOException {
        // Tick 100 is too early; the 101st builds the circuit, and the first reading appears only
        // on tick 202.
        run("tick 100");
        assertNull(battery().negative);
        ExampleHost.run(level, List.of("tick 1"));
        assertNotNull(battery().negative);
        ExampleHost.run(level, List.of("tick 100"));
        assertTrue(displays().isEmpty());
        ExampleHost.run(level, List.of("tick 1"));
        assertEquals(1, displays().size());
    }
}
