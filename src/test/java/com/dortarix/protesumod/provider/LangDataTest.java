/*
 * Runs the data generator into a temporary folder and checks the English and Chinese language
 * files it writes, both against expected keys and against the committed copies under
 * src/generated/resources.
 */
package com.dortarix.protesumod.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import host.ExampleHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LangDataTest {
    private static final String LANG = "assets/protesumod/lang/";

    @Test
    void dataRunWritesBothLanguagesAsCommitted(@TempDir Path dir) throws IOException {
        ExampleHost.main(new String[]{"data", dir.toString()});

        // Parsed to maps, so key order and spacing don't matter here; each map holds exactly four
        // keys, none for electronbase.
        assertEquals(Map.of("block.protesumod.battery", "Battery 9V", "block.protesumod.redstone_wire", "Wire",
                "block.protesumod.resistance", "Resistance 10 Ohm", "block.protesumod.virtual_instruments", "VirtualInstruments"),
                new Gson().fromJson(Files.readString(dir.resolve(LANG + "en_us.json")), Map.class));
        assertEquals(Map.of("block.protesumod.battery", "9V电池", "block.protesumod.redstone_wire", "电线",
                "block.protesumod.resistance", "10欧姆电阻", "block.protesumod.virtual_instruments", "万用表"),
                new Gson().fromJson(Files.readString(dir.resolve(LANG + "zh_cn.json")), Map.class));
        for (String file : new String[]{"en_us.json", "zh_cn.json"}) {
            // A plain string compare, so formatting and key order must also match the committed
            // file.
            assertEquals(Files.readString(Path.of("src/generated/resources", LANG, file)), Files.readString(dir.resolve(LANG + file)));
        }
    }
}
