// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.core;

/** A block position; equal positions are equal keys. Ordered by y, then z, then x. */
public record BlockPos(int x, int y, int z) implements Comparable<BlockPos> {
    public BlockPos m_121945_(Direction direction) {
        return new BlockPos(x + direction.x, y + direction.y, z + direction.z);
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    @Override
    public int compareTo(BlockPos other) {
        return y != other.y ? Integer.compare(y, other.y)
                : z != other.z ? Integer.compare(z, other.z) : Integer.compare(x, other.x);
    }
}
