// Stands in for the host (Minecraft): the state of a placed block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    /** isAir */
    public boolean m_60795_() { return block == Blocks.AIR; }

    /** getDestroySpeed: the hardness */
    public float m_60800_(Level level, BlockPos pos) { return block.hardness; }

    /** getLightEmission */
    public int m_60791_() { return block.light; }

    /** getCollisionShape */
    public VoxelShape m_60812_(Level level, BlockPos pos) {
        // Every block is a full cube or has no collision here, unlike Minecraft's per-block shapes
        // such as slabs.
        return block.solid ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    /** isFaceSturdy */
    public boolean m_60783_(Level level, BlockPos pos, Direction face) { return block.solid; }
}
