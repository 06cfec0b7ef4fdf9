/*
 * Static store shared by all callers for circuit data: it maps block positions to circuit ids and
 * keeps global lists of path resistances, plus the last computed resistance.
 */
package com.dortarix.protesumod.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CircuitdiagramStorage {
    // key : block entity Position ; value : circuit id
    public static Map<BlockPos, Integer> circuitParent = new HashMap<>();
    public static ArrayList<RoadResistance> RoadResistanceArrayGlobal = new ArrayList<>();
    public static ArrayList<RoadResistanceIncludesChild> RoadResistanceIncludesChildGlobal = new ArrayList<>();

    /**
     * Holds 0 until a calculation writes a value here.
     */
    public static double lastCalcResistance = 0;
}
