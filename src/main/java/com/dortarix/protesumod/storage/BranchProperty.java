/*
 * Names the two ends of a branch, each with a lowercase label.
 */
package com.dortarix.protesumod.storage;

public enum BranchProperty {

    to("to"),
    from("from");
    private final String name;

    private BranchProperty( String branchType ) {
        this.name = branchType;
    }

}
