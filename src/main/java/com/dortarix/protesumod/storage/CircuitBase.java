/*
 * Pairs an input and an output electron entity as one circuit; both fields are public, so either
 * can be replaced after construction.
 */
package com.dortarix.protesumod.storage;

import com.dortarix.protesumod.electronItem.ElectronBase;

public class CircuitBase {
    public ElectronBase.ElectronBaseTypeEntity input;
    public ElectronBase.ElectronBaseTypeEntity output;

    public CircuitBase(ElectronBase.ElectronBaseTypeEntity input, ElectronBase.ElectronBaseTypeEntity output){
        this.input = input;
        this.output = output;
    }
}
