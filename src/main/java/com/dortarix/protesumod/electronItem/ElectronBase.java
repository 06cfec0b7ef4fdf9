/*
 * Holds the mod's four deferred registers, every registry entry for the circuit parts, and the
 * shared base block and block entity. Each of the five parts registers a block, a block item
 * wrapping it and a block entity type built from the block's RegistryObject; the creative tab
 * lists the five items. ElectronBaseTypeEntity carries the walk state that the battery's walk
 * fills in: parent, children, startEntity, circuitIndex and travelled directions. reset clears
 * that state recursively, and getRoadResistance uses it to sum resistance along one branch.
 */
package com.dortarix.protesumod.electronItem;

import com.dortarix.protesumod.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ElectronBase {
/**
 * Nothing here is built on its own; the entries are created only after Main attaches these
 * registers to the mod event bus.
 */
public final static DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, Main.MOD_ID);
public final static DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Main.MOD_ID);
public final static DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Main.MOD_ID);
public final static DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, Main.MOD_ID);

/**
 * Base block for every circuit part. It renders as a model, and the base ticker only handles
 * entities of ElectronBase_ENTITY.
 */
public static class ElectronBaseType extends BaseEntityBlock {
    public ElectronBaseType(BlockBehaviour.Properties props) {
        super(props);
    }

    /**
     * BaseEntityBlock does not draw a model by default, so returning MODEL here is what makes the
     * circuit blocks visible.
     */
    @Nonnull
    @Override
    public RenderShape m_7514_(@Nonnull BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Subclasses override this to create their own entity. This default uses
     * ElectronBase_ENTITY.
     */
    public BlockEntity m_142194_(@Nonnull BlockPos pos, @Nonnull BlockState state) {
        return new ElectronBaseTypeEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, @Nonnull BlockState state, @Nonnull BlockEntityType<T> blockEntityType) {
        return level.m_5776_() ? null
                : m_152132_(
                blockEntityType,
                ElectronBase.ElectronBase_ENTITY.get(),
                ElectronBaseTypeEntity::tick
        );
    }

    /**
     * After the superclass handles the change, a wire still found at pos is removed when
     * state.m_60795_() holds.
     */
    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        super.m_6810_(state, world, pos, newState, isMoving);
        if (state.m_60795_()) {
            if (world.m_7702_(pos) instanceof WireEntity wireElectronEntity) {
                wireElectronEntity.remove();
            }
        }
    }
}

@Mod.EventBusSubscriber(modid = Main.MOD_ID)
public static class ElectronBaseTypeEntity extends BlockEntity {
    /**
     * The fields below are walk state. They are written while a battery's walk spreads through the
     * circuit and cleared again by reset.
     */
    public ArrayList<ElectronBaseTypeEntity> children = new ArrayList();
    /**
     * Starts at 0; getRoadResistance adds it to the running total for each counted node.
     */
    public int Resistance = 0;
    /**
     * Links each node toward the root battery; getAllParent follows this chain until it reaches
     * null.
     */
    public ElectronBaseTypeEntity parent;
    /**
     * getRoadResistance follows a neighbour directly only when it shares the current node's
     * startEntity; any other neighbour goes onto the exclude stack.
     */
    public ElectronBaseTypeEntity startEntity;
    /**
     * Compared with the start node's value in getRoadResistance, to decide which foreign nodes
     * lead back into the same circuit.
     */
    public int circuitIndex = 0;
    /**
     * Directions already used by the walk. Two or more mark a branch point, and an empty set tells
     * reset that the node is already cleared.
     */
    public Set<Direction> TravelRoad = new HashSet();

    public ElectronBaseTypeEntity(
            BlockEntityType<? extends ElectronBaseTypeEntity> blockEntityType,
            BlockPos position,
            BlockState state
    ) {
        super(blockEntityType, position, state);
    }

    public ElectronBaseTypeEntity(BlockPos position, BlockState state) {
        this(ElectronBase.ElectronBase_ENTITY.get(), position, state);
    }

    private int count = 0;

    /**
     * Uses the same 101-call counter as BatteryEntity.tick.
     */
    static public void tick(Level level, BlockPos pos, BlockState state, ElectronBaseTypeEntity entity) {
        entity.count++;
        if (entity.count > 100) {
            entity.count = 0;
            if (level != null && !level.m_5776_()) {
                level.m_45924_(pos.m_123341_(),pos.m_123342_(),pos.m_123343_(), 5, false);
            }
        }
    }

    @SubscribeEvent
    public static void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {
        BlockPos blockPos = event.getPos();

        BlockEntity thisEntity = event.getLevel().m_7702_(blockPos);

        if (thisEntity instanceof ElectronBaseTypeEntity electronNode && electronNode.parent != null) {
        }
    }


    /**
     * Called from ElectronBaseType.m_6810_. It sets this position in f_58857_ to Blocks.f_50016_'s
     * default state, then calls m_7651_ on this entity.
     */
    public void remove() {
        f_58857_.m_7731_(m_58899_(), Blocks.f_50016_.m_49966_(), 3);
        m_7651_();
    }

    /**
     * Depth-first clear over adjacent circuit entities: each node wipes its walk state, then
     * recurses into all six neighbours. A node whose TravelRoad is already empty returns at once,
     * which keeps two neighbours from recursing into each other forever. A node never travelled is
     * left untouched, and so is anything reachable only through it. The entity is looked up at
     * thisPosition rather than taken from this.
     */
    public void reset(Level level, BlockPos thisPosition) {
        BlockEntity thisEntity = level.m_7702_(thisPosition);
        if (thisEntity instanceof ElectronBaseTypeEntity electronNode) {
            if (electronNode.TravelRoad.isEmpty()) return;
            electronNode.children.clear();
            electronNode.circuitIndex = 0;
            electronNode.TravelRoad.clear();
            electronNode.parent = null;
            electronNode.startEntity = null;

            for (Direction direction : Direction.values()) {
                BlockPos connectPos = thisPosition.m_121945_(direction);
                BlockEntity connectEntity = level.m_7702_(connectPos);
                if (connectEntity instanceof ElectronBaseTypeEntity connectElectronNode) {
                    connectElectronNode.reset(level, connectPos);
                }

            }
        }
    }

    /**
     * Returns positions from the direct parent up to the root, in that order. The list is empty
     * when the entity at pos is not a circuit node or has no parent.
     */
    public ArrayList<BlockPos> getAllParent(BlockPos pos, Level level) {
        BlockEntity currentEntity = level.m_7702_(pos);
        ArrayList<BlockPos> visited = new ArrayList();
        if (currentEntity instanceof ElectronBaseTypeEntity thisElectronNode) {
            ElectronBaseTypeEntity parent = thisElectronNode.parent;
            while (parent != null) {
                visited.add(parent.m_58899_());
                parent = parent.parent; // 次の要素に戻る
            }
        }
        return visited;
    }

    /**
     * Adds to passedResistance the Resistance of the branch starting at pos. A stack drives a
     * depth-first search over neighbours outside each node's TravelRoad. The search stops at the
     * first branch point whose circuitIndex and parent position match the start node's. Example: a
     * start wire with R=0, then a resistor with R=5, then such a branch point with R=0 returns
     * passedResistance+5, if all three share startEntity.
     */
    public int getRoadResistance(Level level, BlockPos pos, int passedResistance, Player player, BatteryEntity root) {
        Stack<BlockPos> stack = new Stack<BlockPos>();
        Stack<BlockPos> excludeStack = new Stack<BlockPos>();
        stack.push(pos);
        Set<BlockPos> visited = new HashSet<>();
        Set<BlockPos> excludeVisited = new HashSet<>();
        BlockEntity start = level.m_7702_(pos);

        while (!stack.isEmpty()) {
            BlockPos currentPos = stack.pop();
            // visited keeps any node reached by two paths from adding its Resistance twice.
            if (visited.contains(currentPos)) continue;
            visited.add(currentPos);
            BlockEntity entity = level.m_7702_(currentPos);
            // Positions without a circuit entity are skipped; if start itself is not one, every
            // pop is skipped and passedResistance comes back unchanged.
            if (!(entity instanceof ElectronBaseTypeEntity thisEntity && start instanceof ElectronBaseTypeEntity startEntity)) continue;
            // A branch point that does not match the start's circuitIndex and parent adds nothing
            // and is not expanded.
            boolean isCurrentBranchPoint = thisEntity.TravelRoad.size() >= 2;
            if (isCurrentBranchPoint) {
                if (thisEntity.circuitIndex == startEntity.circuitIndex && thisEntity.parent.m_58899_().equals(startEntity.parent.m_58899_())) {
                    passedResistance += thisEntity.Resistance;
                    return passedResistance;
                }
            } else {
                // Directions in TravelRoad are removed so the search does not run back along the
                // path already walked.
                ArrayList<Direction> dire = new ArrayList(Arrays.stream(Direction.values()).toList());
                dire.removeAll(thisEntity.TravelRoad);
                for (Direction direction : dire) {
                    BlockPos adjacentPos = currentPos.m_121945_(direction);
                    if (visited.contains(adjacentPos)) continue;
                    BlockEntity adjacEntity = level.m_7702_(adjacentPos);
                    // Batteries are never entered, which stops the search at the circuit's source.
                    if (adjacEntity instanceof ElectronBaseTypeEntity electronNode && !(adjacEntity instanceof BatteryEntity)) {
                        if (electronNode.startEntity == thisEntity.startEntity) {
                            stack.push(adjacentPos);
                        } else {
                            excludeStack.push(adjacentPos);
                        }
                    }
                }
            // Only non-branch nodes add here; a matching branch point adds its own Resistance just
            // before returning.
            passedResistance += thisEntity.Resistance;
            }

            // Excluded nodes belong to other branches and are crossed without adding Resistance.
            // When such a node is a branch point, its neighbours with the start's circuitIndex go
            // back on stack, so the sum can rejoin the start's circuit beyond a foreign branch.
            while (!excludeStack.isEmpty()) {
                BlockPos excludePos = excludeStack.pop();
                if (excludeVisited.contains(excludePos)) continue;
                excludeVisited.add(excludePos);
                BlockEntity excludeEntity = level.m_7702_(excludePos);
                if (excludeEntity instanceof ElectronBaseTypeEntity thisExcludeEntity) {
                    HashSet<Direction> dire = new HashSet<>(List.of(Direction.values()));
                    dire.removeAll(thisExcludeEntity.TravelRoad);

                    for (Direction direction : dire) {
                        BlockPos adjacentPos = excludePos.m_121945_(direction);
                        if (excludeVisited.contains(adjacentPos)) continue;
                        BlockEntity adjacEntity = level.m_7702_(adjacentPos);
                        if (!(adjacEntity instanceof ElectronBaseTypeEntity electronNode)) continue;
                        if (electronNode.circuitIndex != startEntity.circuitIndex) {
                            excludeStack.push(adjacentPos);
                        }
                        if (thisExcludeEntity.TravelRoad.size() >= 2 && electronNode.circuitIndex == startEntity.circuitIndex) {
                            stack.push(adjacentPos);
                        }
                    }
                }
            }
        }
        // Reached only when no matching branch point is found; the total then covers every
        // non-branch node reached.
        return passedResistance;
    }

    /**
     * Does nothing here; BatteryEntity overrides it, and the battery calls it on its positive
     * wire.
     */
    public void outPut(Level world, BlockPos pos, Player player, BatteryEntity root) {}
}

/**
 * Each item's supplier calls its block's get(), which works because Forge fills the block registry
 * before the item registry.
 */
public static final RegistryObject<Item> ElectronBase_ITEM = ITEMS.register(
        "electronbase_item",
        () -> new BlockItem(ElectronBase.ElectronBase_BLOCK.get(), new Item.Properties())
);
/**
 * A block and its entity type share one name, such as electronbase; they sit in different
 * registries, so the names do not clash.
 */
public static final RegistryObject<Block> ElectronBase_BLOCK = ElectronBase.BLOCKS.register(
        "electronbase",
        () -> new ElectronBase.ElectronBaseType(
                BlockBehaviour.Properties.m_284310_()
        )
);
/**
 * The supplier calls ElectronBase_BLOCK.get(), so it works only because blocks are registered
 * before block entity types.
 */
public static final RegistryObject<BlockEntityType<ElectronBaseTypeEntity>> ElectronBase_ENTITY = ElectronBase.BLOCK_ENTITY_TYPES.register(
        "electronbase",
        () -> BlockEntityType.Builder.m_155273_(
                ElectronBaseTypeEntity::new,
                ElectronBase_BLOCK.get()
        ).m_58966_(null)
);

/**
 * Battery is declared further down, but it is read inside the supplier, so its value is only
 * needed once registration runs.
 */
public static final RegistryObject<Item> Battery_ITEM = ITEMS.register(
"battery_item",
() -> new BlockItem(ElectronBase.Battery.get(), new Item.Properties())
);
public static final RegistryObject<Block> Battery = ElectronBase.BLOCKS.register(
"battery",
() -> new Battery(BlockBehaviour.Properties.m_284310_().m_60955_())
);
public static final RegistryObject<BlockEntityType<BatteryEntity>> Battery_ENTITY = ElectronBase.BLOCK_ENTITY_TYPES.register(
"battery",
() -> BlockEntityType.Builder.m_155273_(
BatteryEntity::new,
Battery.get()
).m_58966_(null)
);

public static final RegistryObject<Item> Wire_ITEM = ITEMS.register(
"redstone_wire_item",
() -> new BlockItem(ElectronBase.Wire.get(), new Item.Properties())
);
/**
 * Registered as redstone_wire and redstone_wire_item, so resources and lang keys go by those
 * strings rather than the field names.
 */
public static final RegistryObject<Block> Wire = ElectronBase.BLOCKS.register(
"redstone_wire",
() -> new Wire(BlockBehaviour.Properties
.m_284310_()
.m_60910_()
.m_60966_()
.m_278166_(PushReaction.DESTROY)
)
);
public static final RegistryObject<BlockEntityType<WireEntity>> Wire_ENTITY = ElectronBase.BLOCK_ENTITY_TYPES.register(
"redstone_wire",
() -> BlockEntityType.Builder.m_155273_(
WireEntity::new,
Wire.get()
).m_58966_(null)
);

public static final RegistryObject<Item> Resistance_ITEM = ITEMS.register(
"resistance_item",
() -> new BlockItem(ElectronBase.Resistance.get(), new Item.Properties())
);
/**
 * Resistance and VirtualInstruments copy Blocks.f_50069_'s properties through m_60926_ instead of
 * starting from m_284310_.
 */
public static final RegistryObject<Block> Resistance = ElectronBase.BLOCKS.register(
"resistance",
() -> new Resistance(BlockBehaviour.Properties
.m_60926_(Blocks.f_50069_)
.m_60955_()
)
);
public static final RegistryObject<BlockEntityType<ResistanceEntity>> Resistance_ENTITY = ElectronBase.BLOCK_ENTITY_TYPES.register(
"resistance",
() -> BlockEntityType.Builder.m_155273_(
ResistanceEntity::new,
Resistance.get()
).m_58966_(null)
);

public static final RegistryObject<Item> VirtualInstruments_ITEM = ITEMS.register(
"virtual_instruments_item",
() -> new BlockItem(ElectronBase.VirtualInstruments.get(), new Item.Properties())
);
public static final RegistryObject<Block> VirtualInstruments = ElectronBase.BLOCKS.register(
"virtual_instruments",
() -> new VirtualInstruments(BlockBehaviour.Properties
.m_60926_(Blocks.f_50069_)
.m_60955_()
)
);
public static final RegistryObject<BlockEntityType<VirtualInstrumentsEntity>> VirtualInstruments_ENTITY = ElectronBase.BLOCK_ENTITY_TYPES.register(
"virtual_instruments",
() -> BlockEntityType.Builder.m_155273_(
VirtualInstrumentsEntity::new,
VirtualInstruments.get()
).m_58966_(null)
);

/**
 * The lambdas read the items only when the tab is built, after item registration, and m_257501_
 * adds the five items in the order written.
 */
public static final RegistryObject<CreativeModeTab> PROTESU_TAB = CREATIVE_MODE_TABS.register("protesu_tab", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.f_256797_)
            .m_257737_(() -> ElectronBase.Battery_ITEM.get().m_7968_())
            .m_257501_((parameters, output) -> {
                output.m_246326_(ElectronBase.Battery_ITEM.get());
                output.m_246326_(ElectronBase.ElectronBase_ITEM.get());
                output.m_246326_(ElectronBase.Resistance_ITEM.get());
                output.m_246326_(ElectronBase.Wire_ITEM.get());
                output.m_246326_(ElectronBase.VirtualInstruments_ITEM.get());
            }).m_257652_());
    }
