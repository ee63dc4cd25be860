// Stands in for the host (Minecraft): an entity kind with its registry key and size.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(new ResourceLocation("minecraft", "zombie"), 0.6f, 1.95f);
    public static final EntityType<Player> PLAYER = new EntityType<>(new ResourceLocation("minecraft", "player"), 0.6f, 1.8f);
    public static final EntityType<Boat> BOAT = new EntityType<>(new ResourceLocation("minecraft", "boat"), 1.375f, 0.5625f);

    /**
     * The key is held on the type here, where Minecraft looks it up in the entity type registry.
     */
    private final ResourceLocation key;
    final float width, height;

    public EntityType(ResourceLocation key, float width, float height) {
        this.key = key;
        this.width = width;
        this.height = height;
    }

    /** getKey: its registry key */
    public static ResourceLocation m_20613_(EntityType<?> type) { return type.key; }
}
