/*
 * Gives the same four items Chinese display names; as with the English generator, the caller's
 * locale decides where these names are written.
 */
package com.dortarix.protesumod.provider;

import com.dortarix.protesumod.Main;
import com.dortarix.protesumod.electronItem.ElectronBase;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.LanguageProvider;

public class ModLangGenChinese  extends LanguageProvider {

    public ModLangGenChinese(PackOutput output, String locale) {
        super(output, Main.MOD_ID, locale);
    }

    @Override
    protected void addTranslations() {
        add(ElectronBase.Battery_ITEM.get(),"9V电池");
        add(ElectronBase.Wire_ITEM.get(),"电线");
        add(ElectronBase.Resistance_ITEM.get(),"10欧姆电阻");
        // The item called VirtualInstruments in English is named as a multimeter here.
        add(ElectronBase.VirtualInstruments_ITEM.get(),"万用表");
    }
}
