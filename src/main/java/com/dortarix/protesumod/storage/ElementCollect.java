/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.dortarix.protesumod.storage;

public class ElementCollect {
}
