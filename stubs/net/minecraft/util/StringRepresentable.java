// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_();
}
