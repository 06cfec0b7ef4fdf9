/*
 * Block entity that measures current, resistance or voltage between the two neighbours of an
 * instrument block and shows the reading as floating text. outPut, under root.lock, forwards
 * circuit data through the block like a wire. When a neighbour exists on the entry side, outPut
 * also adds this entity to root's VirtualInstrumentsEntity list. check reads the instrument type
 * from the block state and calls the check methods. These look up node values in KCL.nodeMap
 * through KCL.FindFirstBranch and scale them by battery voltage over
 * CircuitdiagramStorage.lastCalcResistance. showText and clearText run summon and kill commands
 * tied to one entity tag.
 */
package com.dortarix.protesumod.electronItem;

import com.dortarix.protesumod.storage.CircuitdiagramStorage;
import com.dortarix.protesumod.storage.Instrument;
import com.dortarix.protesumod.storage.KCL;

import java.math.BigDecimal;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class VirtualInstrumentsEntity extends ElectronBase.ElectronBaseTypeEntity {
    public VirtualInstrumentsEntity(BlockEntityType<? extends ElectronBase.ElectronBaseTypeEntity> blockEntityType, BlockPos worldPosition, BlockState blockState) {
        super(blockEntityType, worldPosition, blockState);
    }

    public VirtualInstrumentsEntity(BlockPos worldPosition, BlockState blockState) {
        this(ElectronBase.VirtualInstruments_ENTITY.get(), worldPosition, blockState);
    }

    public double checkCurrent(Level world, ElectronBase.ElectronBaseTypeEntity Wire,
                               ElectronBase.ElectronBaseTypeEntity previousWire, BatteryEntity root, Player player) {
        // Total current is battery voltage over the last computed circuit resistance, e.g. 12 V
        // over 4 Ohm gives 3. check calls this only when that resistance is nonzero.
        double totalCurrent = root.Voltage / CircuitdiagramStorage.lastCalcResistance;
        BlockPos node1 = KCL.FindFirstBranch(world, Wire.m_58899_());
        BlockPos node2 = KCL.FindFirstBranch(world, previousWire.m_58899_());

        double voltage1 = KCL.nodeMap.get(node1).getVoltage();
        double voltage2 = KCL.nodeMap.get(node2).getVoltage();

        // The node value difference is the divisor. Multiplying by totalCurrent and dividing by
        // the difference again returns totalCurrent whenever it is nonzero, e.g. values 5 and 3
        // with totalCurrent 2 give (2 * 2) / 2 = 2.
        double resistance = voltage1 - voltage2;
        double voltage = (voltage1 - voltage2) * totalCurrent;
        // Equal node values (a meter on a wire that shorts a branch) would make this 0 / 0, NaN,
        // which BigDecimal.valueOf rejects; the reading is then the total current.
        return resistance == 0 ? totalCurrent : voltage / resistance;
    }
    public double checkResistance(Level world, ElectronBase.ElectronBaseTypeEntity Wire,
                               ElectronBase.ElectronBaseTypeEntity previousWire, BatteryEntity root, Player player) {
        BlockPos node1 = KCL.FindFirstBranch(world, Wire.m_58899_());
        BlockPos node2 = KCL.FindFirstBranch(world, previousWire.m_58899_());

        double voltage1 = KCL.nodeMap.get(node1).getVoltage();
        double voltage2 = KCL.nodeMap.get(node2).getVoltage();

        // The absolute value makes the reading independent of which side is upstream, e.g. 3 and 5
        // give 2 in either order.
        return Math.abs(voltage1 - voltage2);
    }
    public double checkVoltage(Level world, ElectronBase.ElectronBaseTypeEntity electronNode, BatteryEntity root, Player player) {
        double totalCurrent = root.Voltage / CircuitdiagramStorage.lastCalcResistance;
        BlockPos node = KCL.FindFirstBranch(world, electronNode.m_58899_());
        // The voltmeter reports the difference of two of these scaled products.
        return KCL.nodeMap.get(node).getVoltage() * totalCurrent;
    }
    public void check(Level world, BlockPos pos, Player player, BatteryEntity root) {
        super.outPut(world, pos, player, root);
        BlockEntity entity = world.m_7702_(pos);
        if (entity instanceof VirtualInstrumentsEntity thisEntity) {
            // The first TravelRoad entry points to the previous wire and its opposite to the next,
            // the same layout outPut uses.
            Direction positve = thisEntity.TravelRoad.stream().toList().get(0);
            BlockPos positvePos = pos.m_121945_(positve);
            BlockEntity previousEntity = world.m_7702_(positvePos);
            BlockPos adjacentPos = pos.m_121945_(positve.m_122424_());
            BlockEntity nextEntity = world.m_7702_(adjacentPos);
            if (nextEntity instanceof WireEntity wire && previousEntity instanceof WireEntity previousWire) {
                // A zero lastCalcResistance would make totalCurrent infinite, which
                // BigDecimal.valueOf rejects. Both wires also need a parent set, as outPut gives
                // them during tracing, before any node data is read.
                if ( CircuitdiagramStorage.lastCalcResistance != 0 &&
                        ( previousWire.parent != null && wire.parent != null)) {
                    switch (thisEntity.m_58900_().m_61143_(VirtualInstruments.Type)) {
                        case Ammeter -> {
                            double current = thisEntity.checkCurrent(world, wire, previousWire, root, player);
                            if (f_58857_ instanceof ServerLevel serverLevel) {
                                showText("电流" + BigDecimal.valueOf(current).setScale(1, BigDecimal.ROUND_HALF_UP) + "A", serverLevel, pos, player);
                            }
                        }
                        case Resistancemeter -> {
                            double resistance = checkResistance(world, wire, previousWire, root, player);
                            if (f_58857_ instanceof ServerLevel serverLevel) {
                                showText("电阻" + BigDecimal.valueOf(resistance).setScale(1, BigDecimal.ROUND_HALF_UP) + "Ohm", serverLevel, pos, player);
                            }
                        }
                        case Voltmeter -> {
                            // Voltage is previous side minus next side, so it is positive when the
                            // entry side holds the larger scaled value.
                            double voltage = thisEntity.checkVoltage(world, previousWire, root, player) - thisEntity.checkVoltage(world, wire, root, player);
                            if (f_58857_ instanceof ServerLevel serverLevel) {
                                showText("电压" + BigDecimal.valueOf(voltage).setScale(1, BigDecimal.ROUND_HALF_UP) + "V", serverLevel, pos, player);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Summons a text_display 0.4 above the block using the player's command source, raised to the
     * permission level 2 that summon and kill need, so it works for a player who is no operator.
     * The text goes into the JSON unescaped, so it must not contain quotes or backslashes.
     */
    public static void showText(String text, ServerLevel level, BlockPos pos, Player player) {
        CommandSourceStack commandSource = player.m_20203_().m_81325_(2);
        String tag = "virtual_instruments_text";
        // Coordinates are the block's integer corner plus 0.4 on y. The tag lets clearText find
        // every display made here.
        level.m_7654_().m_129892_().m_230957_(commandSource, "/summon minecraft:text_display "+pos.m_123341_()+" "+(pos.m_123342_()+0.4) +" "+pos.m_123343_()+" {Rotation:[0F,-90F],text:'{\"text\":\""+ text + "\"}',Tags:[\"" + tag + "\"]}");
    }
    public static void clearText(ServerLevel level, Player player) {
        CommandSourceStack commandSource = player.m_20203_().m_81325_(2);
        String tag = "virtual_instruments_text";
        // The selector matches every entity carrying the tag, so all instrument readings are
        // removed together, not just one block's.
        level.m_7654_().m_129892_().m_230957_(commandSource, "/kill @e[tag="+tag+"]");
    }
    @Override
    public void outPut(Level world, BlockPos pos, Player player, BatteryEntity root) {
        synchronized (root.lock) {
            super.outPut(world, pos, player, root);
            BlockEntity entity = world.m_7702_(pos);
            if (entity instanceof VirtualInstrumentsEntity thisEntity) {
                // An empty TravelRoad leaves no entry side to orient the meter by.
                if (thisEntity.TravelRoad.isEmpty()) return;
                Direction positve = thisEntity.TravelRoad.stream().toList().get(0);
                BlockPos positvePos = pos.m_121945_(positve);
                BlockEntity previousEntity = world.m_7702_(positvePos);
                BlockPos adjacentPos = pos.m_121945_(positve.m_122424_());
                BlockEntity nextEntity = world.m_7702_(adjacentPos);

                // Circuit data is passed on only once this meter has a parent and startEntity of
                // its own.
                if (thisEntity.parent != null && thisEntity.startEntity != null) {
                    if (nextEntity instanceof ElectronBase.ElectronBaseTypeEntity wire) {
                        wire.circuitIndex = thisEntity.circuitIndex;
                        // Adding the entry direction to the next entity's TravelRoad keeps
                        // WireEntity.outPut from sending the trace back into this meter, since it
                        // skips directions already listed.
                        wire.TravelRoad.add(positve);
                        wire.parent = thisEntity.parent;
                        wire.startEntity = thisEntity.startEntity;
                        wire.outPut(world, adjacentPos, player, root);
                        if (previousEntity instanceof ElectronBase.ElectronBaseTypeEntity previousWire) {
                            // Only meters with an electron entity on each side are registered for
                            // later reading by check.
                            root.VirtualInstrumentsEntity.add(thisEntity);
                        }
                    }
                }
            }
        }
    }
}
