/*
 * One-shot goal that calls nearby idle zombies onto the player this zombie chases.
 */
package com.mirelio.zombuild;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class ZombieAlertGoal extends Goal {

    private final Zombie zombie;
    private final double radius;

    public ZombieAlertGoal(Zombie zombie, double radius) {
        this.zombie = zombie;
        this.radius = radius;
        // Empty flags, so this goal never competes with others for control.
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (!ZombieConfig.COMMON.enableReinforcements.get()) return false;
        LivingEntity target = zombie.m_5448_();
        // Fires only for a living player target, when tick count plus entity id is a multiple of
        // 30, e.g. tick 25 with id 5, which staggers zombies.
        if (!(target instanceof Player player) || !player.m_6084_()) return false;
        // Каждые 30 тиков
        return (zombie.f_19797_ + zombie.m_19879_()) % 30 == 0;
    }

    @Override
    public boolean m_8045_() {
        // Returning false ends the goal right after its start, so each trigger alerts once.
        return false;
    }

    @Override
    public void m_8056_() {
        LivingEntity target = zombie.m_5448_();
        if (!(target instanceof Player player)) return;

        // Searches a box grown by the radius on each side, skipping allies that already have a
        // target.
        List<Zombie> nearbyZombies = zombie.m_9236_().m_6443_(Zombie.class,
                zombie.m_20191_().m_82400_(radius),
                e -> e != zombie && e.m_5448_() == null && e.m_6084_());

        for (Zombie ally : nearbyZombies) {
            ally.m_6710_(player);
        }
    }
}
