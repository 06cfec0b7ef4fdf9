// Stand-in for the game's side of Minecraft 1.20.1 with Forge, not the real game (see README).
package host;

import com.dortarix.protesumod.Main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Does what the game does for the mod: constructs Main under its loading context, registers, and
 * then runs a world file ("run FILE") or the data run ("data DIR").
 */
public final class ExampleHost {
    private static IEventBus modBus;

    /** Loads the mod once: blocks, items, block entity types and tabs are registered in that order. */
    public static synchronized IEventBus load() {
        if (modBus == null) {
            modBus = FMLJavaModLoadingContext.begin().getModEventBus();
            new Main();
            for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
                    ForgeRegistries.BLOCK_ENTITY_TYPES, Registries.f_279569_)) {
                modBus.post(new RegisterEvent(registry));
            }
            modBus.post(new FMLCommonSetupEvent());
        }
        return modBus;
    }

    /**
     * Runs world-file lines on the level: "player X Y Z", "place BLOCK_ID X Y Z [LOOK]",
     * "state X Y Z PROPERTY=VALUE", "break X Y Z", "tick N"; "#" starts a comment.
     */
    public static void run(ServerLevel level, List<String> lines) {
        for (String line : lines) {
            String[] word = line.replaceAll("#.*", "").trim().split("\\s+");
            switch (word[0]) {
                case "" -> { }
                case "player" -> level.addFreshEntity(new Player(level, Double.parseDouble(word[1]),
                        Double.parseDouble(word[2]), Double.parseDouble(word[3])));
                case "place" -> {
                    // With no look word the placement context faces NORTH; in the game it comes
                    // from the placing player's view.
                    Direction look = Direction.valueOf(word.length > 5 ? word[5].toUpperCase(Locale.ROOT) : "NORTH");
                    BlockState state = ForgeRegistries.BLOCKS.getValue(word[1]).m_5573_(new BlockPlaceContext(look));
                    level.m_7731_(pos(word, 2), state, 3);
                }
                case "state" -> {
                    BlockState state = level.getBlockState(pos(word, 1));
                    String[] property = word[4].split("=");
                    level.m_7731_(pos(word, 1), with(state, state.getBlock().m_49965_().getProperty(property[0]), property[1]), 3);
                }
                case "break" -> level.m_7731_(pos(word, 1), Blocks.f_50016_.m_49966_(), 3);
                case "tick" -> {
                    // Each step is one ServerLevel.tick, which in this host runs only block entity
                    // tickers; the game's server tick also moves entities, time and weather.
                    for (int i = Integer.parseInt(word[1]); i > 0; i--) level.tick();
                }
                default -> throw new IllegalArgumentException("unknown world line: " + line);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        IEventBus bus = load();
        if (args.length == 2 && args[0].equals("run")) {
            ServerLevel level = new ServerLevel();
            run(level, Files.readAllLines(Path.of(args[1])));
            for (Entity entity : level.getEntities()) {
                if (entity instanceof Display.TextDisplay display) {
                    System.out.println("text_display " + display.getX() + " " + display.getY() + " " + display.getZ() + ": " + display.getText());
                }
            }
        } else if (args.length == 2 && args[0].equals("data")) {
            DataGenerator generator = new DataGenerator(Path.of(args[1]));
            bus.post(new GatherDataEvent(generator, true));
            generator.run();
        } else {
            System.err.println("usage: run FILE | data DIR");
            System.exit(2);
        }
    }

    private static BlockPos pos(String[] word, int from) {
        return new BlockPos(Integer.parseInt(word[from]), Integer.parseInt(word[from + 1]), Integer.parseInt(word[from + 2]));
    }

    private static <T extends Enum<T> & StringRepresentable> BlockState with(BlockState state, EnumProperty<T> property, String value) {
        return state.m_61124_(property, property.getValue(value).orElseThrow());
    }
}
