// Stands in for the host (Minecraft): one entity's value of an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double value;

    public AttributeInstance(Attribute attribute) { value = attribute.defaultValue; }

    /** setBaseValue */
    public void m_22100_(double value) { this.value = value; }

    public double getValue() { return value; }
}
