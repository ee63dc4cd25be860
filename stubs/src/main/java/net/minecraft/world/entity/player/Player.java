// Stands in for the host (Minecraft): a player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** In creative mode: mobs do not target it. */
    public boolean creative;

    public Player(Level level) { super(EntityType.PLAYER, level); }
}
