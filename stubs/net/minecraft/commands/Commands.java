// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.commands;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.Set;

import net.minecraft.world.entity.Display;

/**
 * Runs the two command forms the mod sends, against the source's level: summoning a text display
 * and killing the entities with a tag. Both need permission level 2; a source below it is
 * refused. Prints each command as "command: ..." or "command refused: ...".
 */
public class Commands {
    private static final Pattern SUMMON = Pattern.compile(
            "/?summon minecraft:text_display (\\S+) (\\S+) (\\S+) \\{.*text:'\\{\"text\":\"(.*)\"\\}',Tags:\\[(.*)\\]\\}");
    private static final Pattern KILL = Pattern.compile("/?kill @e\\[tag=(\\S+)\\]");

    /** Returns how many entities the command summoned or killed. */
    public int m_230957_(CommandSourceStack source, String command) {
        if (source.getPermission() < 2) {
            System.out.println("command refused: " + command);
            return 0;
        }
        System.out.println("command: " + command);
        Matcher summon = SUMMON.matcher(command);
        if (summon.matches()) {
            Set<String> tags = Set.of(summon.group(5).replace("\"", "").split(","));
            source.getLevel().addFreshEntity(new Display.TextDisplay(source.getLevel(), Double.parseDouble(summon.group(1)),
                    Double.parseDouble(summon.group(2)), Double.parseDouble(summon.group(3)), tags, summon.group(4)));
            return 1;
        }
        Matcher kill = KILL.matcher(command);
        if (kill.matches()) {
            return source.getLevel().removeEntities(entity -> entity.getTags().contains(kill.group(1)));
        }
        return 0;
    }
}
