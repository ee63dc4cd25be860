// Stands in for the host (Minecraft): the blocks the mod names.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(0f, 0, false);
    /** COBBLESTONE */
    public static final Block f_50652_ = new Block(2.0f, 0, true);
}
