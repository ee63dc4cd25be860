// Stands in for the host (Minecraft): the attributes the mod names.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** FOLLOW_RANGE, 35 for a zombie */
    public static final Attribute f_22277_ = new Attribute(35.0);
}
