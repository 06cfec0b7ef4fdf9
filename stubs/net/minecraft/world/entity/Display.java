// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.world.level.Level;

public final class Display {
    /** Floating text. */
    public static class TextDisplay extends Entity {
        private final String text;

        public TextDisplay(Level level, double x, double y, double z, Set<String> tags, String text) {
            super(level, x, y, z, tags);
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
