/*
 * Three meter kinds, each with a lowercase name; m_7912_ returns that name and toString reuses it,
 * so printing Voltmeter gives "voltmeter".
 */
package com.dortarix.protesumod.storage;

import net.minecraft.util.StringRepresentable;

public enum Instrument implements StringRepresentable {

    Ammeter("ammeter"),
    Voltmeter( "voltmeter"),
    Resistancemeter( "resistancemeter");

    private final String name;
    private Instrument( String string ) {
        this.name = string;
    }

    public String m_7912_() {
        return this.name;
    }

    public String toString() {
        return this.m_7912_();
    }
}
