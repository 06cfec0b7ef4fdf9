// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.PushReaction;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        private boolean canOcclude = true;
        private boolean hasCollision = true;
        private boolean instabreak;
        private PushReaction pushReaction;

        public static Properties m_284310_() {
            return new Properties();
        }

        /** A copy of a block's properties. */
        public static Properties m_60926_(BlockBehaviour block) {
            // The copy carries only these four settings, while the game's copy also carries the
            // other properties, such as strength and sound.
            Properties copy = new Properties();
            copy.canOcclude = block.properties.canOcclude;
            copy.hasCollision = block.properties.hasCollision;
            copy.instabreak = block.properties.instabreak;
            copy.pushReaction = block.properties.pushReaction;
            return copy;
        }

        public Properties m_60955_() {
            canOcclude = false;
            return this;
        }

        public Properties m_60910_() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public Properties m_60966_() {
            instabreak = true;
            return this;
        }

        public Properties m_278166_(PushReaction reaction) {
            pushReaction = reaction;
            return this;
        }
    }
}
