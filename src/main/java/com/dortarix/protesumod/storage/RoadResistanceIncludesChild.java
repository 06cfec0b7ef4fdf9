/*
 * Like RoadResistance, but it keeps a circuit index instead of a start position; the constructor
 * always overwrites the default index of 0.
 */
package com.dortarix.protesumod.storage;

import net.minecraft.core.BlockPos;

public class RoadResistanceIncludesChild {
    public int circuitIndex = 0;
    // blockEntityPosition
    public BlockPos parent;
    public double Resistance;

    public RoadResistanceIncludesChild(BlockPos parent, double Resistance, int circuitIndex){
        this.parent = parent;
        this.Resistance = Resistance;
        this.circuitIndex = circuitIndex;
    }
}
