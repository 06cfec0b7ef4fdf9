/*
 * Block entity of the battery, the root of each circuit walk. Every 101 ticks, if a player is
 * found, it first lets the recorded virtual instruments report. It then clears the wire tree to
 * its north and rebuilds the circuit. Rebuilding empties the static KCL tables, runs KCL's four
 * steps in order and starts the wire walk from the north wire with this battery as root.
 */
package com.dortarix.protesumod.electronItem;

import com.dortarix.protesumod.storage.CircuitdiagramStorage;
import com.dortarix.protesumod.storage.KCL;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BatteryEntity extends ElectronBase.ElectronBaseTypeEntity{
    public boolean isPlace = false;
    /**
     * tick calls check on each entry and then empties the list, so an entry is read once per
     * cycle.
     */
    public ArrayList<VirtualInstrumentsEntity> VirtualInstrumentsEntity = new ArrayList();
    public int Voltage = 9;
    public ElectronBase.ElectronBaseTypeEntity negative;
    public ElectronBase.ElectronBaseTypeEntity positve;
    /**
     * Monitor for outPut; callers pass the root battery, so two walks under the same root cannot
     * run at once.
     */
    public final Object lock = new Object();

    /**
     * Voltage is set again in both constructors, so it is 9 whichever one builds the entity.
     */
    public BatteryEntity(BlockEntityType type,BlockPos position, BlockState state) {
        super(type, position, state);
        Voltage = 9;
    }

    public BatteryEntity(BlockPos position, BlockState state) {
        this(ElectronBase.Battery_ENTITY.get(), position, state);
        Voltage = 9;
    }

    private int count = 0;

    static public void tick(Level level, BlockPos pos, BlockState state, BatteryEntity entity) {
        // count passes 100 on the 101st call, so the body runs once every 101 ticks and count goes
        // back to 0.
        entity.count++;
        if (entity.count > 100) {
            entity.count = 0;


            // Nothing is reset or rebuilt unless m_5776_ is false and m_45924_ returns a player
            // for this position with argument 5.
            if (level != null && !level.m_5776_()) {
                Player player = level.m_45924_(pos.m_123341_(),pos.m_123342_(),pos.m_123343_(), 5, false);
                if (player != null) {
                    // Reporting needs negative, set by an earlier outPut, and a nonzero
                    // lastCalcResistance; on the first cycle negative is still null, so reports
                    // start one cycle after the first rebuild.
                    if (entity.negative != null) {
                        if (CircuitdiagramStorage.lastCalcResistance != 0) {
                            // the field of the same name hides the class, so the class is named in full
                            if (level instanceof ServerLevel serverLevel) com.dortarix.protesumod.electronItem.VirtualInstrumentsEntity.clearText(serverLevel, player);
                            entity.VirtualInstrumentsEntity.forEach(virtualInstruments -> {
                                virtualInstruments.check(level, virtualInstruments.m_58899_(), player, entity);
                            });
                            entity.VirtualInstrumentsEntity.clear();
                            }
                    }

                    // The reset must come before outPut, so the links left by the last walk are
                    // cleared before the new walk records fresh ones.
                    entity.resetAll(level, pos);
                    entity.outPut(level, pos, player, entity);
                }
            }
        }
    }

    /**
     * Only the wire north of the battery is reset; its reset spreads on through every connected
     * node that has been travelled.
     */
    void resetAll(Level world, BlockPos pos) {
        BlockPos nextPos = pos.m_121945_(Direction.NORTH);
        BlockEntity nextEntity = world.m_7702_(nextPos);
        if (nextEntity instanceof WireEntity wire) wire.reset(world, nextPos);
    }

    @Override
    public void outPut(Level world, BlockPos pos, Player player, BatteryEntity root) {
        synchronized (root.lock) {
                BlockPos pPos = pos.m_121945_(Direction.NORTH);
                BlockEntity pEntity = world.m_7702_(pPos);
                BlockPos nPos = pos.m_121945_(Direction.SOUTH);
                BlockEntity nEntity = world.m_7702_(nPos);

                // The circuit is rebuilt only when both neighbours are wires, north taken as
                // positive and south as negative; otherwise the old links stay as they were.
                if (pEntity instanceof WireEntity positiveWire && nEntity instanceof WireEntity negativeWire) {
                    // KCL keeps its state in static fields shared by every battery, so the fields
                    // are emptied and the player set before the four steps run in order.
                    KCL.nodeList.clear();
                    KCL.connectList.clear();
                    KCL.nodeMap.clear();
                    KCL.branchMap.clear();
                    KCL.parentMap.clear();
                    KCL.positveNode = null;
                    KCL.negaitveNode = null;
                    KCL.player = player;

                    KCL.generateNodeList(world, player, pPos, nPos);
                    KCL.generateCircuit(world, pPos, nPos);
                    KCL.applyKCL(world, root);
                    KCL.calculateResistance();

                    // SOUTH points from the positive wire back at the battery; directions in
                    // TravelRoad are skipped when getRoadResistance searches onward.
                    positiveWire.TravelRoad.add(Direction.SOUTH);
                    positiveWire.parent = root;
                    positiveWire.startEntity = positiveWire;
                    positiveWire.outPut(world, pPos, player, root);
                    root.positve = positiveWire;
                    root.negative = negativeWire;
                    // The battery's position is recorded in circuitParent with the value 0.
                    CircuitdiagramStorage.circuitParent.put(root.m_58899_(), 0);
                }
            }
    }
}
