// Stands in for the host (Minecraft): the vanilla zombie attack, a plain goal here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.Zombie;

public class ZombieAttackGoal extends Goal {
    public ZombieAttackGoal(Zombie zombie, double speed, boolean followWithoutSight) { }

    @Override
    public boolean m_8036_() { return false; }
}
