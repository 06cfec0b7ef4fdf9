/*
 * Builds the English language entries for the mod's four electron items under the mod id; the
 * locale passed to the constructor decides which language file receives them.
 */
package com.dortarix.protesumod.provider;

import com.dortarix.protesumod.Main;
import com.dortarix.protesumod.electronItem.ElectronBase;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.LanguageProvider;

public class ModLangGen extends LanguageProvider {

    public ModLangGen(PackOutput output, String locale) {
        super(output, Main.MOD_ID, locale);
    }

    @Override
    protected void addTranslations() {
        add(ElectronBase.Battery_ITEM.get(),"Battery 9V");
        add(ElectronBase.Wire_ITEM.get(),"Wire");
        add(ElectronBase.Resistance_ITEM.get(),"Resistance 10 Ohm");
        add(ElectronBase.VirtualInstruments_ITEM.get(),"VirtualInstruments");
    }
}
