// Stands in for the host (Minecraft): a collision shape, full or empty.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(), BLOCK = new VoxelShape();

    /** isEmpty */
    public boolean m_83281_() { return this == EMPTY; }
}
