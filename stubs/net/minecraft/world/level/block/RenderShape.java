// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.world.level.block;

public enum RenderShape {
    MODEL
}
