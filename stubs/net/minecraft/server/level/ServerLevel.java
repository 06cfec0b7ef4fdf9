// Stand-in for the Minecraft 1.20.1 / Forge API that the mod calls, not the real game (see README).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The server's level: each tick runs the ticker that each block entity's block returns. */
public class ServerLevel extends Level {
    private final MinecraftServer server = new MinecraftServer();

    public ServerLevel() {
        super(false);
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    @SuppressWarnings("unchecked")
    public void tick() {
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            if (entity.isRemoved()) continue;
            BlockState state = entity.m_58900_();
            BlockEntityTicker<BlockEntity> ticker = ((BaseEntityBlock) state.getBlock())
                    .m_142354_(this, state, (BlockEntityType<BlockEntity>) entity.getType());
            if (ticker != null) ticker.tick(this, entity.m_58899_(), state, entity);
        }
    }
}
