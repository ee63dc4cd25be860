// Stands in for the host (Minecraft): a block kind with its hardness, light and collision.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final float hardness;
    public final int light;
    public final boolean solid;
    private final BlockState state = new BlockState(this);

    /** A negative hardness is unbreakable; a solid block is a full cube, else it has no collision. */
    public Block(float hardness, int light, boolean solid) {
        this.hardness = hardness;
        this.light = light;
        this.solid = solid;
    }

    /** defaultBlockState */
    public BlockState m_49966_() { return state; }
}
