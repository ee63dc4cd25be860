/*
 * Sends a zombie after the nearest boat or minecart in an 8-block box, walks to it and strikes it
 * while it lives and stays within 10 blocks; no player target is needed.
 */
package com.mirelio.zombuild;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;

public class ZombieBreakVehicleGoal extends Goal {

    private final Zombie zombie;
    private Entity vehicleTarget = null;
    private static final double SEARCH_RADIUS = 8.0;
    private static final double ATTACK_RANGE_SQ = 4.0; // 2 блока

    public ZombieBreakVehicleGoal(Zombie zombie) {
        this.zombie = zombie;
        // At priority 1 with MOVE and LOOK it overrides later goals that need either.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!ZombieConfig.COMMON.enableVehicleBreaking.get()) return false;
        // The search reruns each time the goal is polled and keeps the result for tick.
        vehicleTarget = findNearbyVehicle(SEARCH_RADIUS);
        return vehicleTarget != null;
    }

    @Override
    public boolean m_8045_() {
        if (!ZombieConfig.COMMON.enableVehicleBreaking.get()) return false;
        if (vehicleTarget == null || !vehicleTarget.m_6084_()) return false;
        // Squared distance 100 lets the chase continue out to 10 blocks, past the search box.
        return zombie.m_20280_(vehicleTarget) < 100.0;
    }

    @Override
    public void m_8041_() {
        vehicleTarget = null;
    }

    @Override
    public void m_8037_() {
        if (vehicleTarget == null) return;
        zombie.m_21563_().m_148051_(vehicleTarget);

        double distSq = zombie.m_20280_(vehicleTarget);
        // Farther than 2 blocks the zombie paths to the vehicle at speed factor 1.2.
        if (distSq > ATTACK_RANGE_SQ) {
            zombie.m_21573_().m_5624_(vehicleTarget, 1.2);
        } else {
            // Ломаем транспорт
            zombie.m_21573_().m_26573_();
            // Within reach, navigation stops and every 10th tick brings a swing and 10 mob-attack
            // damage.
            if (zombie.f_19797_ % 10 == 0) {
                zombie.m_6674_(InteractionHand.MAIN_HAND);
                vehicleTarget.m_6469_(zombie.m_269291_().m_269333_(zombie), 10f);
            }
        }
    }

    private Entity findNearbyVehicle(double radius) {
        List<Entity> nearby = zombie.m_9236_().m_6249_(zombie,
                zombie.m_20191_().m_82400_(radius),
                e -> (e instanceof Boat || e instanceof AbstractMinecart) && e.m_6084_());
        if (nearby.isEmpty()) return null;
        // Closest by squared distance wins; on a tie the first entity met is kept.
        return nearby.stream()
                .min((a, b) -> Double.compare(zombie.m_20280_(a), zombie.m_20280_(b)))
                .orElse(null);
    }
}
