/*
 * Directed edge between two nodes; getTo supplies the key that Node.unique deduplicates on.
 */
package com.dortarix.protesumod.storage;

import net.minecraft.core.BlockPos;

public class Branch {

    public Node from;
    public Node to;
    double resistance;
    double conductance = 1.0;

    BlockPos getTo(){
        return to.blockpos;
    }

}
