// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.world.level.Level;

public class Entity {
    protected final Level level;
    private final double x, y, z;
    private final Set<String> tags;

    public Entity(Level level, double x, double y, double z, Set<String> tags) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.tags = tags;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Set<String> getTags() {
        return tags;
    }
}
