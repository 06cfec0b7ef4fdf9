/*
 * Circuit node at a block position that holds its branches and a voltage; merge pulls in another
 * node's branches and then keeps one per target position.
 */
package com.dortarix.protesumod.storage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;

public class Node {

    public BlockPos blockpos;
    public List<Branch> branches = new ArrayList<>();
    double voltage = 0.;

    public void merge(Node other){
        // Merging a node into itself is skipped.
        if(this == other) return;
        branches.addAll(other.branches);
        unique();
    }

    public double getVoltage(){
        // Rounds to two decimals on the decimal form, so 4.565 becomes 4.57 with HALF_UP.
        return BigDecimal.valueOf(voltage).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    // keeps one branch per target position
    void unique(){
        // The TreeSet keeps the first branch seen for each target and sorts by BlockPos order, so
        // insertion order is lost.
        branches = branches.stream()
                .collect(Collectors.collectingAndThen(
                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(Branch::getTo))), ArrayList::new));
    }
}
