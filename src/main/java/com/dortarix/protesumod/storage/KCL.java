/*
 * Estimates the equivalent resistance between two terminal positions of a circuit built from
 * ElectronBase.ElectronBaseTypeEntity block entities. generateNodeList walks the connected parts
 * and records junctions in nodeList. generateCircuit turns those positions into Node and Branch
 * objects in nodeMap and branchMap, and gives each branch the parallel resistance of the
 * unbranched chains between its ends. applyKCL then solves the nodal equations for a unit current
 * and stores the terminal voltage difference in CircuitdiagramStorage. Nothing here clears these
 * static fields, so the three calls must run in that order on emptied fields, with the static
 * player set, or an earlier circuit's entries mix in.
 */
package com.dortarix.protesumod.storage;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

import com.dortarix.protesumod.electronItem.BatteryEntity;
import com.dortarix.protesumod.electronItem.ElectronBase;
import com.dortarix.protesumod.electronItem.VirtualInstrumentsEntity;
import com.dortarix.protesumod.electronItem.WireEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class KCL {
    public static Map<BlockPos, Node> NewNodeMap = new HashMap<>();
    public static ArrayList<Branch> NewBranchMap = new ArrayList<>();
    public static ArrayList<HashSet<BlockPos>> connectList = new ArrayList<>();


    /**
     * Receives the warning messages of applyKCL and the rows sent by displayMatrix;
     * generateNodeList has a parameter of the same name that hides this field and does not set it.
     */
    public static Player player;
    /**
     * Set by generateCircuit to the node whose position equals its positive argument, and left
     * null when that position is not a nodeList key; positveNode and negaitveNode are read by
     * applyKCL, setParentsUsingBranchMap, getFrontNode and isPathLevel.
     */
    public static Node positveNode;
    public static Node negaitveNode;
    public static ArrayList<ArrayList<Node>> paths = new ArrayList<>();//获取所有路径
    /**
     * Filled by setParentsUsingBranchMap; every value is the position of positveNode or
     * negaitveNode.
     */
    public static Map<BlockPos, BlockPos> parentMap = new HashMap<>();//每个节点的唯一前置节点
    /**
     * Keys are the nodeList keys; its size is the matrix dimension in applyKCL and its iteration
     * order fixes each node's row there.
     */
    public static Map<BlockPos, Node> nodeMap = new HashMap<>();//所有的节点和节点连接
    /**
     * generateCircuit first adds a forward and a reverse Branch for every connected pair, then
     * replaces the list with one branch per pair, while the Node.branches lists keep both
     * directions.
     */
    public static ArrayList<Branch> branchMap = new ArrayList<>();//所有分支
    /**
     * Maps each junction to its neighbouring electronic positions, and a terminal whose first
     * junction was reached to a one-element list holding that junction; generateCircuit reads only
     * the keys.
     */
    public static Map<BlockPos, ArrayList<BlockPos>> nodeList = new HashMap<>();

    /**
     * Breadth-first walk from positive over electronic, non-battery block entities, recording each
     * junction it reaches. A terminal gets a key only when its first junction, as found by
     * FindFirstBranch, is reached by this walk. Entries are only added, so keys left from an
     * earlier call remain.
     */
    public static void generateNodeList(Level world, Player player, BlockPos positive, BlockPos negative) {
        // Set用于记录已访问过的节点
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();
        queue.offer(positive);

        // 广度优先遍历所有节点
        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();

            // 如果当前节点已经被访问过，跳过
            if (visited.contains(current)) continue;
            // Neighbours are queued without a visited check, so a position can sit in the queue
            // more than once; this test at dequeue time keeps each position expanded once.
            visited.add(current);

            BlockEntity entity = world.m_7702_(current);
            // Positions that are not electronic, or are batteries, are marked visited but not
            // expanded; if positive itself fails this test the walk ends at once.
            if (entity instanceof ElectronBase.ElectronBaseTypeEntity && !(entity instanceof BatteryEntity)) {
                ArrayList<BlockPos> blockPosList = new ArrayList<>();

                // 遍历所有方向的相邻节点
                for (Direction direction : Direction.values()) {
                    BlockPos offset = current.m_121945_(direction);

                    // 检查是否是有效的电子节点，并且不是电池节点
                    if (world.m_7702_(offset) instanceof ElectronBase.ElectronBaseTypeEntity && !(world.m_7702_(offset) instanceof BatteryEntity)) {
                        queue.offer(offset);
                        blockPosList.add(offset);
                    }
                }

                // 如果这个节点有多于或等于3个相邻的电子节点，记录在 nodeList 中
                if (blockPosList.size() >= 3) {
                    // Example: a wire with electronic neighbours to the east, west and north
                    // counts 3 and becomes a junction; a straight wire with two neighbours does
                    // not.
                    nodeList.put(current, blockPosList);
                    // 如果找到的第一个分支是从正极或负极延出来的，则记录
                    if (current.equals(FindFirstBranch(world, positive))) {
                        ArrayList<BlockPos> firstBranch = new ArrayList<>();
                        firstBranch.add(current);
                        nodeList.put(positive, firstBranch);
                    }
                    if (current.equals(FindFirstBranch(world, negative))) {
                        ArrayList<BlockPos> firstBranch = new ArrayList<>();
                        firstBranch.add(current);
                        nodeList.put(negative, firstBranch);
                    }
                }
            }
        }

        // 如果没有找到分支节点，则将正极和负极直接连接
        if (nodeList.isEmpty()) {
            // With no junction the single chain becomes one link, {positive: [negative], negative:
            // [positive]}; generateCircuit still needs an unbranched chain from one terminal to
            // the other to create the branch.
            nodeList.put(positive, new ArrayList<>(Collections.singletonList(negative)));
            nodeList.put(negative, new ArrayList<>(Collections.singletonList(positive)));
        }
    }


    /**
     * True when at least one electronic, non-battery neighbour of start begins an unbranched chain
     * that ends at end.
     */
    public static boolean checkIsSinglePathBetweenTwoPoint(BlockPos start, BlockPos end, Level world, Player player) {
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = start.m_121945_(direction);
            BlockEntity neighborEntity = world.m_7702_(neighborPos);

            if (!(neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity) || neighborEntity instanceof BatteryEntity) {
                continue;
            }

            // The opposite direction points from the neighbour back to start, so the walk cannot
            // step straight back into start.
            if (isSinglePathBetweenTwoPoint(neighborPos, end, world, player, direction.m_122424_())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts the neighbours of start that each begin an unbranched chain to end, which is the
     * number of parallel chains. Example: two separate wire runs from junction J1 that both arrive
     * at J2 give 2; generateCircuit treats any count of 1 or more as connected.
     */
    public static int checkIsSinglePathBetweenTwoPointPath(BlockPos start, BlockPos end, Level world, Player player) {
        int pathCount = 0;
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = start.m_121945_(direction);
            BlockEntity neighborEntity = world.m_7702_(neighborPos);
            if (!(neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity) || neighborEntity instanceof BatteryEntity) {
                continue;
            }
            if (isSinglePathBetweenTwoPoint(neighborPos, end, world, player, direction.m_122424_())) {
                pathCount++;
            }
        }
        return pathCount;
    }

    /**
     * Follows a chain from start one cell at a time and returns true if it arrives at end before
     * it forks or dead-ends. The queue never holds more than one position, because a cell is
     * followed only when it has exactly one candidate next cell.
     */
    public static boolean isSinglePathBetweenTwoPoint(BlockPos start, BlockPos end, Level world, Player player,
                                                      Direction startTravelRoad) {
        Queue<BlockPos> queue = new LinkedList<>();
        queue.offer(start);
        ArrayList<BlockPos> visited = new ArrayList<>();
        boolean isStart = false;

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();

            // end is tested before the neighbour count, so a chain may finish at a junction, and a
            // start equal to end succeeds at once, as for two adjacent nodes.
            if (current.equals(end)) {
                return true;
            }

            visited.add(current);
            ArrayList<BlockPos> connectPos = new ArrayList<>();
            // After the first cell, stepping back is ruled out by visited instead of by direction.
            if (isStart) {
                for (Direction direction : Direction.values()) {
                    BlockPos neighborPos = current.m_121945_(direction);
                    BlockEntity neighborEntity = world.m_7702_(neighborPos);
                    if (neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity && !(neighborEntity instanceof BatteryEntity)
                            && !visited.contains(neighborPos) && !start.equals(neighborPos)) {
                        connectPos.add(neighborPos);
                    }
                }

            } else {
                // First cell: skip startTravelRoad, the side facing the cell the walk came from,
                // which is not in visited.
                isStart = true;
                for (Direction direction : Direction.values()) {
                    if (!direction.equals(startTravelRoad)) {
                        BlockPos neighborPos = current.m_121945_(direction);
                        BlockEntity neighborEntity = world.m_7702_(neighborPos);
                        if (neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity && !(neighborEntity instanceof BatteryEntity)
                                && !visited.contains(neighborPos) && !start.equals(neighborPos)) {
                            connectPos.add(neighborPos);
                        }
                    }
                }
            }
            // Zero candidates is a dead end and two or more is a fork; both end the walk with
            // false. Example: a wire that splits into two wires stops here.
            if (connectPos.size() != 1) {
                break;
            }
            for (BlockPos neighborPos : connectPos) {
                queue.offer(neighborPos);
            }
        }

        return false;
    }

    /**
     * Collects, for each qualifying neighbour of start, the cells of its unbranched chain to end;
     * neighbours whose chain forks or dead-ends add nothing.
     */
    public static ArrayList<ArrayList<BlockPos>> checkIsSinglePathBetweenTwoPointPaths(BlockPos start, BlockPos end, Level world, Player player) {
        ArrayList<ArrayList<BlockPos>> Paths = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = start.m_121945_(direction);
            BlockEntity neighborEntity = world.m_7702_(neighborPos);
            if (!(neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity) || neighborEntity instanceof BatteryEntity) {
                continue;
            }
            ArrayList<BlockPos> path = isSinglePathBetweenTwoPointPath(neighborPos, end, world, player, direction.m_122424_());
            if (path != null) {
                Paths.add(path);
            }
        }
        return Paths;
    }

    /**
     * Same walk as isSinglePathBetweenTwoPoint, but returns the cells passed through, or null when
     * the chain forks or dead-ends.
     */
    public static ArrayList<BlockPos> isSinglePathBetweenTwoPointPath(BlockPos start, BlockPos end, Level world, Player player, Direction startTravelRoad) {
        Queue<BlockPos> queue = new LinkedList<>();
        queue.offer(start);
        ArrayList<BlockPos> visited = new ArrayList<>();
        boolean isStart = false;

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();

            if (current.equals(end)) {
                // The list holds the chain's cells from the first neighbour up to, but not
                // including, end; the first argument's caller position is never in it. When the
                // neighbour is end itself the list is empty, which generateCircuit treats as a
                // zero-resistance chain.
                return visited;
            }

            visited.add(current);
            ArrayList<BlockPos> connectPos = new ArrayList<>();
            if (isStart) {
                for (Direction direction : Direction.values()) {
                    BlockPos neighborPos = current.m_121945_(direction);
                    BlockEntity neighborEntity = world.m_7702_(neighborPos);
                    if (neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity && !(neighborEntity instanceof BatteryEntity)
                            && !visited.contains(neighborPos) && !start.equals(neighborPos)) {
                        connectPos.add(neighborPos);
                    }
                }

            } else {
                isStart = true;
                for (Direction direction : Direction.values()) {
                    if (!direction.equals(startTravelRoad)) {
                        BlockPos neighborPos = current.m_121945_(direction);
                        BlockEntity neighborEntity = world.m_7702_(neighborPos);
                        if (neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity && !(neighborEntity instanceof BatteryEntity)
                                && !visited.contains(neighborPos) && !start.equals(neighborPos)) {
                            connectPos.add(neighborPos);
                        }
                    }
                }
            }
            if (connectPos.size() != 1) {
                break;
            }
            for (BlockPos neighborPos : connectPos) {
                queue.offer(neighborPos);
            }
        }

        return null;
    }


    /**
     * Breadth-first search from pos for the nearest cell with three or more electronic,
     * non-battery neighbours. Batteries and VirtualInstrumentsEntity cells are never expanded or
     * returned, though an instrument still counts as a neighbour. Returns null if pos itself fails
     * the test or no such cell is reachable.
     */
    public static BlockPos FindFirstBranch(Level world, BlockPos pos) {
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();
        queue.offer(pos);


        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            if (world.m_7702_(current) instanceof ElectronBase.ElectronBaseTypeEntity thisEntity &&
                    !(world.m_7702_(current) instanceof BatteryEntity) &&
                    !(world.m_7702_(current) instanceof VirtualInstrumentsEntity) &&
                    !visited.contains(current)) {
                visited.add(current);
                ArrayList<BlockPos> blockPos = new ArrayList<>();
                for (Direction direction : Direction.values()) {
                    BlockPos offset = current.m_121945_(direction);
                    if (world.m_7702_(offset) instanceof ElectronBase.ElectronBaseTypeEntity out &&
                            !(world.m_7702_(offset) instanceof BatteryEntity) &&
                            !(world.m_7702_(current) instanceof VirtualInstrumentsEntity)) {
                        queue.offer(offset);
                        blockPos.add(offset);
                    }

                }
                // The first dequeued cell meeting the count wins, so among equally distant
                // junctions the choice follows Direction.values() order.
                if (blockPos.size() >= 3) {
                    return current;
                }
            }
        }
        return null;
    }


    /**
     * Builds the node graph from nodeList: every pair of distinct keys joined by at least one
     * unbranched chain gets a forward and a reverse Branch, added once per unordered pair. After
     * opposites are dropped from branchMap, each remaining branch gets its resistance from the
     * chains between its end cells.
     */
    public static void generateCircuit(Level world, BlockPos positive, BlockPos negative) {
        nodeList.forEach((branchNode1, node1) -> {
            Node node_1;
            // A Node is created the first time its position is seen, as either the outer or the
            // inner key, so both loops share one Node per position.
            if (nodeMap.get(branchNode1) == null) {
                node_1 = new Node();
                node_1.blockpos = branchNode1;
                nodeMap.put(branchNode1, node_1);
            } else {
                node_1 = nodeMap.get(branchNode1);
            }
            nodeList.forEach((branchNode2, node2) -> {
                Node node_2;

                if (nodeMap.get(branchNode2) == null) {
                    node_2 = new Node();
                    node_2.blockpos = branchNode2;
                    nodeMap.put(branchNode2, node_2);
                } else {
                    node_2 = nodeMap.get(branchNode2);
                }

                // Each unordered pair is visited twice, once as (A, B) and once as (B, A); the
                // duplicate check below stops the second visit from adding branches again.
                if (!branchNode1.equals(branchNode2)) {
                    int path = checkIsSinglePathBetweenTwoPointPath(branchNode1, branchNode2, world, player);
                    if (path >= 1) {
                        Branch branch1 = new Branch();
                        Branch branch2 = new Branch();
                        branch1.from = node_1;
                        branch1.to = node_2;

                        branch2.from = node_2;
                        branch2.to = node_1;

                        // isPutBranch turns false if branchMap already holds A→B or B→A for this
                        // pair.
                        boolean isPutBranch = true;
                        for (Branch branch : branchMap) {
                            if (!branch.from.blockpos.equals(node_1.blockpos) || !branch.to.blockpos.equals(node_2.blockpos)) {
                                if (branch.from.blockpos.equals(node_2.blockpos) &&
                                        branch.to.blockpos.equals(node_1.blockpos)) {
                                    isPutBranch = false;
                                }
                            } else {
                                isPutBranch = false;
                            }
                        }
                        if (isPutBranch) {
                            // Each node's list receives only its outgoing branch: A gets A→B and B
                            // gets B→A.
                            branchMap.add(branch1);
                            node_1.branches.add(branch1);
                            branchMap.add(branch2);
                            node_2.branches.add(branch2);
                        }
                    }
                }
                // positveNode and negaitveNode are set only if the terminal positions are nodeList
                // keys.
                if (node_2.blockpos.equals(positive)) {
                    positveNode = node_2;
                } else if (node_2.blockpos.equals(negative)) {
                    negaitveNode = node_2;
                }
                nodeMap.put(branchNode2, node_2);
            });
            if (node_1.blockpos.equals(positive)) {
                positveNode = node_1;
            } else if (node_1.blockpos.equals(negative)) {
                negaitveNode = node_1;
            }
            nodeMap.put(branchNode1, node_1);
        });
        // Keeps the first branch of each opposite pair; the reverse branches stay reachable only
        // through Node.branches.
        branchMap = removeOppositeAndMergeBranches();
        branchMap.forEach((element) -> {
            double resistance = 0.0;
            ArrayList<Integer> AllPathRes = new ArrayList<>();//公式中的 Rvi: 等效替代的电阻值
            // Each path holds the cells strictly between the two nodes, so the Resistance of the
            // node cells themselves is never added.
            ArrayList<ArrayList<BlockPos>> paths = checkIsSinglePathBetweenTwoPointPaths(element.from.blockpos, element.to.blockpos, world, player);
            //获得所有路径的总电阻
            for (ArrayList<BlockPos> path : paths) {
                int roadRes = 0;
                boolean throughInstrument = false;
                for (BlockPos blockPos : path) {
                    BlockEntity blockEntity = world.m_7702_(blockPos);
                    // Example: a chain of a part with Resistance 2 and two parts with 0 gives
                    // roadRes = 2.
                    if (blockEntity instanceof ElectronBase.ElectronBaseTypeEntity electronNode) {
                        roadRes = roadRes + electronNode.Resistance;
                    }
                    throughInstrument |= blockEntity instanceof VirtualInstrumentsEntity;
                }
                // A chain totalling zero through an instrument is left out of the parallel sum, so
                // an instrument bridged across a part reads it as a voltmeter would. If every chain
                // is left out, the branch resistance is 0.0.
                if (roadRes != 0 || !throughInstrument) {
                    AllPathRes.add(roadRes);
                }
            }
            double res = 0.0;
            for (Integer roadRes : AllPathRes) {
                // Parallel combination. Example: chains of 2 and 3 ohms give res = 1/2 + 1/3 =
                // 0.8333 and resistance = 1 / 0.8333 = 1.2. A chain totalling zero shorts the
                // branch: 1.0 / 0 is infinite, so the resistance is 0.0.
                res += (1.0 / roadRes);
            }
            if (res != 0) {
                resistance = 1.0 / res;
                element.resistance = resistance;
            } else {
                element.resistance = 0.0;
            }
            // The reverse branch in the to node's list gets the same resistance.
            element.to.branches.forEach(reverse -> { if (reverse.to == element.from) reverse.resistance = element.resistance; });
        });
    }

    /**
     * Lists the positions reachable from the node at pos through branches of nonzero resistance,
     * passing through zero-resistance branches to the nodes beyond. pos must be a nodeMap key.
     * Example: A has a 0 branch to B and a 5 branch to C, B a 3 branch to D; the list holds D and
     * C, and B's 0 branch back to A is skipped as visited. A position reached by two routes
     * appears twice.
     */
    public static void FindWireConnection(BlockPos pos, ArrayList<BlockPos> posList) {
        FindWireConnection(pos, posList, new HashSet<>());
    }

    /** visited holds the nodes already followed, so a zero-resistance loop is not followed again. */
    private static void FindWireConnection(BlockPos pos, ArrayList<BlockPos> posList, Set<BlockPos> visited) {
        if (!visited.add(pos)) return;
        for (Branch branch : nodeMap.get(pos).branches) {
            if (branch.resistance == 0) {
                FindWireConnection(branch.to.blockpos, posList, visited);
            } else {
                posList.add(branch.to.blockpos);
            }
        }
    }

    /**
     * Returns every simple path from start to end in the adjacency map graph, each beginning with
     * start and ending with end; when start equals end the result is the single path [start]. The
     * number of paths can grow exponentially with the graph.
     */
    public static List<List<BlockPos>> findAllPaths(Map<BlockPos, List<BlockPos>> graph, BlockPos start, BlockPos end) {
        List<List<BlockPos>> paths = new ArrayList<>();
        Set<BlockPos> visited = new HashSet<>();
        dfs(graph, start, end, new ArrayList<>(), visited, paths);
        return paths;
    }


    /**
     * Depth-first backtracking: current is pushed onto path and visited, then removed again before
     * returning, so a position can appear in several paths but never twice in one.
     */
    private static void dfs(Map<BlockPos, List<BlockPos>> graph, BlockPos current, BlockPos end, List<BlockPos> path, Set<BlockPos> visited, List<List<BlockPos>> paths) {
        path.add(current);
        visited.add(current);

        if (end.equals(current)) {
            // A copy is stored because path keeps changing as the search backtracks; end is not
            // expanded further.
            paths.add(new ArrayList<>(path));
        } else {
            for (BlockPos neighbor : graph.getOrDefault(current, new ArrayList<>())) {
                if (!visited.contains(neighbor)) {
                    dfs(graph, neighbor, end, path, visited, paths);
                }
            }
        }

        path.remove(path.size() - 1);
        visited.remove(current);
    }


    /**
     * Breadth-first search from start through WireEntity cells only. start itself need not be a
     * wire, but every other cell on the way, including end, must be; any other part blocks the
     * path.
     */
    public static boolean isPathOnlyWires(Level level, BlockPos start, BlockPos end) {
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();
        queue.offer(start);
        visited.add(start);

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            if (current.equals(end)) {
                return true;
            }

            for (Direction direction : Direction.values()) {
                BlockPos neighbor = current.m_121945_(direction);
                BlockEntity neighborEntity = level.m_7702_(neighbor);
                if (neighborEntity instanceof WireEntity && !visited.contains(neighbor)) {
                    queue.offer(neighbor);
                    visited.add(neighbor);
                }
            }
        }

        return false;
    }

    /**
     * Recursively adds pos and every electronic block entity connected to it through face
     * neighbours to visited; batteries are included here. Nothing is added when pos is not
     * electronic.
     */
    public static void getAllNodes(Level level, BlockPos pos, HashSet<BlockPos> visited) {
        BlockEntity thisEntity = level.m_7702_(pos);
        if (thisEntity instanceof ElectronBase.ElectronBaseTypeEntity electronNode) {
            if (visited.contains(pos)) {
                return;
            }
            visited.add(pos);

            Direction[] directions = {
                    Direction.DOWN,
                    Direction.EAST,
                    Direction.NORTH,
                    Direction.SOUTH,
                    Direction.UP,
                    Direction.WEST,
                    Direction.EAST
            };

            for (Direction direction : directions) {
                BlockPos connectPos = pos.m_121945_(direction);
                BlockEntity connectEntity = level.m_7702_(connectPos);
                if (connectEntity instanceof ElectronBase.ElectronBaseTypeEntity connectElectronNode) {
                    getAllNodes(level, connectPos, visited);
                }
            }
        }
    }

    //设置前置节点
    public static void setParentsUsingBranchMap() {

        // For each node, stores in parentMap the terminal position it leads to; terminals map to
        // themselves. Both positveNode and negaitveNode must be set, since every iteration reads
        // their positions.
        for (Node node : nodeMap.values()) {
            ArrayList<BlockPos> visited = new ArrayList<>();
            if (node.blockpos.equals(positveNode.blockpos)) {
                parentMap.put(positveNode.blockpos, positveNode.blockpos);
                continue;
            }
            if (node.blockpos.equals(negaitveNode.blockpos)) {
                parentMap.put(negaitveNode.blockpos, negaitveNode.blockpos);
                continue;
            }
            // getFrontNode runs once per branch touching the node, all sharing one visited list,
            // and each call that reaches a terminal overwrites the entry, so the last such branch
            // in branchMap decides it.
            for (Branch branch : branchMap) {
                if (branch.to.blockpos.equals(node.blockpos)) {
                    getFrontNode(node, visited, node.blockpos, BranchProperty.to);
                } else if (branch.from.blockpos.equals(node.blockpos)) {
                    getFrontNode(node, visited, node.blockpos, BranchProperty.from);
                }

            }
        }
    }

    /**
     * Walks the branch graph from CurrentNode until it meets a terminal, then stores an entry for
     * start. Whichever terminal is met, the entry is the positive position when branchType is
     * BranchProperty.to and the negative position when it is BranchProperty.from.
     */
    private static void getFrontNode(Node CurrentNode, ArrayList<BlockPos> visited, BlockPos start, BranchProperty branchType) {
        if (CurrentNode.blockpos.equals(positveNode.blockpos)) {
            if (branchType.equals(BranchProperty.to)) {
                parentMap.put(start, positveNode.blockpos);
            } else if (branchType.equals(BranchProperty.from)) {
                parentMap.put(start, negaitveNode.blockpos);
            }
            return;
        }

        if (CurrentNode.blockpos.equals(negaitveNode.blockpos)) {
            if (branchType.equals(BranchProperty.from)) {
                parentMap.put(start, negaitveNode.blockpos);
            } else if (branchType.equals(BranchProperty.to)) {
                parentMap.put(start, positveNode.blockpos);
            }
            return;
        }
        // Follows every branch touching CurrentNode to its other end; the visited list, shared by
        // the whole walk, decides which branches are skipped.
        for (Branch branch : branchMap) {
            if (branch.to.blockpos.equals(CurrentNode.blockpos)) {
                if (!visited.contains(branch.to.blockpos)) {
                    visited.add(branch.to.blockpos);
                    getFrontNode(branch.from, visited, start, branchType);
                }
            } else if (branch.from.blockpos.equals(CurrentNode.blockpos)) {
                if (!visited.contains(branch.to.blockpos)) {
                    visited.add(branch.from.blockpos);
                    getFrontNode(branch.to, visited, start, branchType);
                }
            }
        }
    }


    /**
     * Replaces each nonzero entry with its reciprocal and leaves zeros at zero rather than making
     * them infinite. Example: [[2, 0], [0.5, 4]] becomes [[0.5, 0], [2, 0.25]]. getArray exposes
     * the matrix's own storage, so x changes as well.
     */
    private static Matrix UnaryNotZeroElement(Matrix x) {//将矩阵中不为0的元素取倒
        double[][] array = x.getArray();
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[i].length; j++) {
                if (array[i][j] != 0) {
                    array[i][j] = 1 / array[i][j];
                }
            }
        }
        return new Matrix(array);
    }

    public static void applyKCL(Level world, BatteryEntity root) {
        int n = nodeMap.size(); // 节点数

        double[][] admittanceMatrix = new double[n][n]; // 导纳矩阵
        double[] currentSources = new double[n]; // 电流源向量

        // 建立节点索引映射
        Map<BlockPos, Integer> nodeIndexMap = new HashMap<>();
        // Row i belongs to the i-th node in nodeMap's iteration order; only the mapping matters,
        // not which node comes first.
        ArrayList<Node> result = new ArrayList<>(nodeMap.values());
        for (int i = 0; i < n; i++) {
            nodeIndexMap.put(result.get(i).blockpos, i);
        }

        // 填充导纳矩阵和电流源向量
        for (Branch branch : branchMap) {
            Integer fromIndex = nodeIndexMap.get(branch.from.blockpos);
            Integer toIndex = nodeIndexMap.get(branch.to.blockpos);

            if (fromIndex == null) {
                player.m_213846_(Component.m_237113_("Warning: No mapping found for fromNode: " + branch.from.blockpos));
                continue;
            }
            if (toIndex == null) {
                player.m_213846_(Component.m_237113_("Warning: No mapping found for toNode: " + branch.to.blockpos));
                continue;
            }

            // 电阻为零时使用一个很大的电导
            double conductance = 1.0;
            // Example: 4 ohms gives conductance 0.25. Zero resistance is treated as 999, about
            // 0.001 ohms, which vanishes in the two-decimal result; branch.conductance is not
            // written in that case.
            if (branch.resistance != 0) {
                conductance = 1.0 / branch.resistance;
                branch.conductance = conductance;
            } else {
                conductance = 999;
            }

            // A branch from a node to itself would add and subtract the same amount on one
            // diagonal entry, so it contributes nothing.
            if (fromIndex.equals(toIndex)) {
                // 自环情况下跳过
                continue;
            }

            // 更新导纳矩阵
            admittanceMatrix[fromIndex][fromIndex] += conductance;
            // Conductance g between i and j adds g to both diagonals and subtracts g from both
            // off-diagonal entries, so every row of Y sums to zero.
            admittanceMatrix[toIndex][toIndex] += conductance;
            admittanceMatrix[fromIndex][toIndex] -= conductance;
            admittanceMatrix[toIndex][fromIndex] -= conductance;
        }

        // 在正极和负极节点之间施加一个单位电流源
        // A terminal from which generateNodeList found no junction has no node, so it is not in
        // the circuit.
        if (positveNode == null || negaitveNode == null) {
            player.m_213846_(Component.m_237113_("Warning: No node found for a terminal"));
            return;
        }
        Integer positiveIdx = nodeIndexMap.get(positveNode.blockpos);
        Integer negativeIdx = nodeIndexMap.get(negaitveNode.blockpos);

        if (positiveIdx == null) {
            player.m_213846_(Component.m_237113_("Warning: No mapping found for positiveNode: " + positveNode.blockpos));
            return; // 退出方法，避免空指针异常
        }
        if (negativeIdx == null) {
            player.m_213846_(Component.m_237113_("Warning: No mapping found for negativeNode: " + negaitveNode.blockpos));
            return; // 退出方法，避免空指针异常
        }

        // Unit current enters at the positive node and leaves at the negative node, so V(positive)
        // − V(negative) equals the resistance between them.
        currentSources[positiveIdx] = 1;
        currentSources[negativeIdx] = -1;

        // 求解节点电压
        Matrix Y = new Matrix(admittanceMatrix); // 导纳矩阵
        Matrix I = new Matrix(currentSources, n); // 电流源向量

        // 检查矩阵是否可逆
        Matrix V_matrix;
        // No node is grounded and every row sums to zero, so Y is singular in exact arithmetic and
        // voltages are fixed only up to a common constant. The pseudo-inverse picks the
        // smallest-norm solution; the terminal difference is the same for any solution when both
        // terminals are connected. Example: one 4-ohm branch gives Y = [[0.25, -0.25], [-0.25,
        // 0.25]], I = [1, -1], V = [2, -2], a difference of 4.
        if (Y.det() == 0) {
            // 如果矩阵不可逆，使用伪逆
            SingularValueDecomposition svd = Y.svd();
            Matrix S = svd.getS();
            Matrix V = svd.getV();
            Matrix U = svd.getU();

            // 取伪逆
            double[][] sinvData = new double[S.getRowDimension()][S.getColumnDimension()];
            for (int i = 0; i < S.getRowDimension(); i++) {
                // Zero singular values keep a zero reciprocal instead of becoming infinite;
                // nonzero ones are inverted, e.g. 0.5 becomes 2.
                if (S.get(i, i) != 0) {
                    sinvData[i][i] = 1.0 / S.get(i, i);
                }
            }
            Matrix sinv = new Matrix(sinvData);
            V_matrix = V.times(sinv).times(U.transpose()).times(I); // 计算伪逆并应用
        } else {
            // 矩阵可逆，使用LU分解方法
            V_matrix = Y.solve(I);
        }

        // 记录节点电压
        if (world instanceof ServerLevel serverLevel) {
            // Node voltages are written only on a server level; the TravelRoad marking below runs
            // on either side.
            nodeMap.forEach((blockPos, node) -> {
                node.voltage = V_matrix.get(nodeIndexMap.get(blockPos), 0);
            });
        }

        // 按电压高低为每条分支上的元件记录电流方向
        for (Branch branch : branchMap) {
            Integer fromIndex = nodeIndexMap.get(branch.from.blockpos);
            Integer toIndex = nodeIndexMap.get(branch.to.blockpos);

            // Get voltages
            double voltageFrom = V_matrix.get(fromIndex, 0);
            double voltageTo = V_matrix.get(toIndex, 0);

            // Chains are walked from the lower-voltage node toward the higher one; equal voltages
            // add no direction.
            if (voltageFrom > voltageTo) {
                checkIsSinglePathBetweenTwoPointApplyTravelRoad(branch.to.blockpos, branch.from.blockpos, world, player);
            } else if (voltageFrom < voltageTo) {
                checkIsSinglePathBetweenTwoPointApplyTravelRoad(branch.from.blockpos, branch.to.blockpos, world, player);
            }
        }

        // Example: two 2-ohm branches in series through one middle node give a difference of 4,
        // stored as 4.0.
        double allVoltage = V_matrix.get(positiveIdx, 0) - V_matrix.get(negativeIdx, 0);
        CircuitdiagramStorage.lastCalcResistance = outputDouble(allVoltage);

    }

    public static void calculateResistance() {


    }

    private static Matrix solve(Matrix Y, Matrix I) {
        // 检查矩阵是否可逆
        if (Y.det() == 0) {
            // 如果矩阵不可逆，使用伪逆
            SingularValueDecomposition svd = Y.svd();
            Matrix S = svd.getS();
            Matrix V = svd.getV();
            Matrix U = svd.getU();

            // 取伪逆
            double[][] sinvData = new double[S.getRowDimension()][S.getColumnDimension()];
            for (int i = 0; i < S.getRowDimension(); i++) {
                if (S.get(i, i) != 0) {
                    sinvData[i][i] = 1.0 / S.get(i, i);
                }
            }
            Matrix sinv = new Matrix(sinvData);

            return V.times(sinv).times(U.transpose()).times(I); // 计算伪逆并应用
        } else {
            // 矩阵可逆，使用LU分解方法
            return Y.solve(I);
        }
    }

    public static double calculateEquivalentResistance() {
        return 0;
    }

    /**
     * Rounds half up to two decimals; BigDecimal.valueOf works from the double's shortest decimal
     * text, so 1.235 gives 1.24 and 1.2345 gives 1.23.
     */
    private static double outputDouble(double num) {
        return BigDecimal.valueOf(num).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }


    /**
     * Prints the matrix to standard output with width 4 and 4 decimals, then sends each row to the
     * static player as "Matrix" + name directly followed by its entries. Example: name "Y" and row
     * [1, -0.5] send "MatrixY1.0000 -0.5000".
     */
    public static void displayMatrix(Matrix I_branch, String name) {
        I_branch.print(4, 4);
        for (int i = 0; i < I_branch.getRowDimension(); i++) {
            StringBuilder lineBuilder = new StringBuilder();
            for (int j = 0; j < I_branch.getColumnDimension(); j++) {
                lineBuilder.append(String.format("%.4f", I_branch.get(i, j))).append(" ");
            }
            player.m_213846_(Component.m_237113_("Matrix" + name + lineBuilder.toString().trim()));
        }
    }


    /**
     * Follows the TravelRoad directions stored on parts from pos until it lands on a terminal node
     * and returns that terminal's position; returns null when pos is not electronic or a part has
     * no usable direction. Both terminal nodes must be set.
     */
    public static BlockPos isPathLevel(Level world, BlockPos pos) {
        if (pos.equals(negaitveNode.blockpos)) {
            return negaitveNode.blockpos;
        } else if (pos.equals(positveNode.blockpos)) {
            return positveNode.blockpos;
        }

        BlockEntity currentEntity = world.m_7702_(pos);
        if (currentEntity instanceof ElectronBase.ElectronBaseTypeEntity currentNode) {
            for (Direction result : Direction.values()) {
                // Only the first direction in Direction.values() order that is in TravelRoad and
                // leads to an electronic, non-battery neighbour is followed.
                if (currentNode.TravelRoad.contains(result)) {
                    BlockPos adjacentPos = pos.m_121945_(result);
                    BlockEntity adjacentEntity = world.m_7702_(adjacentPos);
                    if (adjacentEntity instanceof ElectronBase.ElectronBaseTypeEntity && !(adjacentEntity instanceof BatteryEntity)) {
                        return isPathLevel(world, adjacentPos);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns a new list keeping the first branch of each pair of positions, in either direction.
     * Example: [A→B, B→A, A→C] gives [A→B, A→C]. branchMap and the nodes' branch lists are not
     * changed.
     */
    public static ArrayList<Branch> removeOppositeAndMergeBranches() {
        Set<String> processedBranches = new HashSet<>();
        ArrayList<Branch> uniqueBranches = new ArrayList<>();

        for (Branch branch : branchMap) {
            // Keys come from the positions' text forms, so two branches between the same cells
            // match even if they are different objects.
            String branchKey = branch.from.blockpos.toString() + "->" + branch.to.blockpos.toString();
            String oppositeBranchKey = branch.to.blockpos.toString() + "->" + branch.from.blockpos.toString();

            // 如果当前分支及其反向分支都没有被处理过，则将其添加到结果中
            if (!processedBranches.contains(branchKey) && !processedBranches.contains(oppositeBranchKey)) {
                processedBranches.add(branchKey);
                uniqueBranches.add(branch);
            }
        }

        return uniqueBranches;
    }

    /**
     * 获取路径上的所有节点
     */
    public static ArrayList<BlockPos> checkIsSinglePathBetweenTwoPointApplyGetNodes(BlockPos start, BlockPos end, Level world, Player player) {
        // Returns the first unbranched chain found from a neighbour of start to end, as [start,
        // cells..., end], or null when start is not electronic or no neighbour leads to end
        // without a fork.
        BlockEntity startEntity = world.m_7702_(start);
        if (startEntity instanceof ElectronBase.ElectronBaseTypeEntity startNode) {
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = start.m_121945_(direction);
                BlockEntity neighborEntity = world.m_7702_(neighborPos);

                if (!(neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity neighbor) || neighborEntity instanceof BatteryEntity) {
                    continue;
                }
                ArrayList<BlockPos> visited = isSinglePathBetweenTwoPointGetNodes(neighborPos, end, world, player, direction.m_122424_(), start);
                if (!visited.isEmpty()) {
                    return visited;
                }
            }
        }

        return null;
    }

    /**
     * 获取两点之间单一路径上的节点，路径不唯一时返回空列表
     */
    public static ArrayList<BlockPos> isSinglePathBetweenTwoPointGetNodes(BlockPos start, BlockPos end, Level world, Player player,
                                                                          Direction startTravelRoad, BlockPos BeginStart) {
        // Like isSinglePathBetweenTwoPointPath, but on success the result is prefixed with
        // BeginStart and ends with end, and on failure it is an empty list instead of null.
        Queue<BlockPos> queue = new LinkedList<>();
        queue.offer(start);
        ArrayList<BlockPos> visited = new ArrayList<>();
        boolean isStart = false;

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();

            // Example: BeginStart J, walked cells W1 and W2, end E gives [J, W1, W2, E]; when the
            // first cell is already end the result is [J, E].
            if (current.equals(end)) {
                ArrayList<BlockPos> begin = new ArrayList<>();
                begin.add(BeginStart);
                visited.add(end);
                begin.addAll(visited);
                visited = begin;
                return visited;
            }
            visited.add(current);
            ArrayList<BlockPos> connectPos = new ArrayList<>();
            if (isStart) {
                for (Direction direction : Direction.values()) {
                    BlockPos neighborPos = current.m_121945_(direction);
                    BlockEntity neighborEntity = world.m_7702_(neighborPos);
                    if (neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity && !(neighborEntity instanceof BatteryEntity)
                            && !visited.contains(neighborPos) && !start.equals(neighborPos)) {
                        connectPos.add(neighborPos);
                    }
                }

            } else {
                isStart = true;
                for (Direction direction : Direction.values()) {
                    if (!direction.equals(startTravelRoad)) {
                        BlockPos neighborPos = current.m_121945_(direction);
                        BlockEntity neighborEntity = world.m_7702_(neighborPos);
                        if (neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity && !(neighborEntity instanceof BatteryEntity)
                                && !visited.contains(neighborPos) && !start.equals(neighborPos)) {
                            connectPos.add(neighborPos);
                        }
                    }
                }
            }
            if (connectPos.size() != 1) {
                // Clearing marks failure, since callers test for an empty list.
                visited.clear();
                break;
            }
            for (BlockPos neighborPos : connectPos) {
                queue.offer(neighborPos);
            }
        }

        return visited;
    }


    /**
     * Runs the travel-road walk from every qualifying neighbour of start, so each parallel chain
     * between the two nodes gets its directions; the walks' results are discarded and false is
     * returned in every case.
     */
    public static boolean checkIsSinglePathBetweenTwoPointApplyTravelRoad(BlockPos start, BlockPos end, Level world, Player player) {
        BlockEntity startEntity = world.m_7702_(start);
        if (startEntity instanceof ElectronBase.ElectronBaseTypeEntity startNode) {
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = start.m_121945_(direction);
                BlockEntity neighborEntity = world.m_7702_(neighborPos);

                if (!(neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity neighbor) || neighborEntity instanceof BatteryEntity) {
                    continue;
                }
                isSinglePathBetweenTwoPointTravelRoad(neighborPos, end, world, player, direction.m_122424_(), start);
            }
        }

        return false;
    }

    /**
     * Same chain walk as isSinglePathBetweenTwoPoint; on reaching end it adds, to each cell of
     * [BeginStart, chain..., end] except end, the direction to the next cell in its TravelRoad.
     * Directions are only ever added here, never removed.
     */
    public static boolean isSinglePathBetweenTwoPointTravelRoad(BlockPos start, BlockPos end, Level world, Player player, Direction startTravelRoad,
                                                                BlockPos BeginStart) {
        Queue<BlockPos> queue = new LinkedList<>();
        queue.offer(start);
        ArrayList<BlockPos> visited = new ArrayList<>();
        boolean isStart = false;

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();

            if (current.equals(end)) {
                ArrayList<BlockPos> begin = new ArrayList<>();
                begin.add(BeginStart);
                visited.add(end);
                begin.addAll(visited);
                visited = begin;
                // Consecutive cells are face neighbours, so each difference is a single unit step
                // on one axis.
                for (int i = 1; i < visited.size(); i++) {
                    BlockPos currentPos = visited.get(i);
                    BlockPos previousPos = visited.get(i - 1);

                    // 获取两个连接节点的实体
                    BlockEntity currentEntity = world.m_7702_(currentPos);
                    BlockEntity previousEntity = world.m_7702_(previousPos);

                    if (currentEntity instanceof ElectronBase.ElectronBaseTypeEntity currentElectronEntity &&
                            previousEntity instanceof ElectronBase.ElectronBaseTypeEntity previousElectronEntity) {

                        // 记录前一个节点的 travelRoad 信息
                        int deltaX = currentPos.m_123341_() - previousPos.m_123341_();
                        int deltaY = currentPos.m_123342_() - previousPos.m_123342_();
                        int deltaZ = currentPos.m_123343_() - previousPos.m_123343_();

                        // 获取方向并记录到前一个节点的 travelRoad 中
                        previousElectronEntity.TravelRoad.add(Direction.m_122378_(deltaX, deltaY, deltaZ));
                    }
                }
                return true;
            }
            visited.add(current);
            ArrayList<BlockPos> connectPos = new ArrayList<>();
            if (isStart) {
                for (Direction direction : Direction.values()) {
                    BlockPos neighborPos = current.m_121945_(direction);
                    BlockEntity neighborEntity = world.m_7702_(neighborPos);
                    if (neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity && !(neighborEntity instanceof BatteryEntity)
                            && !visited.contains(neighborPos) && !start.equals(neighborPos)) {
                        connectPos.add(neighborPos);
                    }
                }

            } else {
                isStart = true;
                for (Direction direction : Direction.values()) {
                    if (!direction.equals(startTravelRoad)) {
                        BlockPos neighborPos = current.m_121945_(direction);
                        BlockEntity neighborEntity = world.m_7702_(neighborPos);
                        if (neighborEntity instanceof ElectronBase.ElectronBaseTypeEntity && !(neighborEntity instanceof BatteryEntity)
                                && !visited.contains(neighborPos) && !start.equals(neighborPos)) {
                            connectPos.add(neighborPos);
                        }
                    }
                }
            }
            if (connectPos.size() != 1) {
                break;
            }
            for (BlockPos neighborPos : connectPos) {
                queue.offer(neighborPos);
            }
        }

        return false;
    }
}
