/*
 * Holds a resistance value tied to a parent block position and a start entity position;
 * getResistance returns that value unchanged.
 */
package com.dortarix.protesumod.storage;

import net.minecraft.core.BlockPos;

public class RoadResistance {

    // blockEntityPosition
    public BlockPos parent;
    public BlockPos startEntity;
    public double Resistance;

    public RoadResistance(BlockPos parent, BlockPos startEntity, double Resistance){
        this.parent = parent;
        this.Resistance = Resistance;
        this.startEntity = startEntity;
    }

    public double getResistance(){
        return Resistance;
    }
}
