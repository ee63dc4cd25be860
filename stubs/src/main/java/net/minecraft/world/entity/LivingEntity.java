// Stands in for the host (Minecraft): a living entity with attributes.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final RandomSource random = new RandomSource();

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    /** getAttribute */
    public AttributeInstance m_21051_(Attribute attribute) {
        // An attribute the entity lacks is made here from its default, unlike Minecraft, which
        // returns null.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    /** swing */
    public void m_6674_(InteractionHand hand) { }

    public RandomSource m_217043_() { return random; }
}
