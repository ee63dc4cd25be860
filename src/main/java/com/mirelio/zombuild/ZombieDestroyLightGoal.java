/*
 * Finds the closest block inside a configured box whose m_60791_ is positive and whose hardness is
 * not negative, walks the zombie to it and digs it out over several ticks. m_8036_ searches only
 * on a staggered tick and stores the result in lightPos. m_8045_ keeps the goal running while that
 * block still has m_60791_ and stays in range. m_8037_ either moves toward the block or digs it.
 * m_8041_ clears the shown stage and the state.
 */
package com.mirelio.zombuild;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Walks to the nearest breakable block with a positive m_60791_ and breaks it over several ticks,
 * showing crack stages while it digs.
 */
public class ZombieDestroyLightGoal extends Goal {

    private final Zombie zombie;
    private BlockPos lightPos = null;
    /**
     * Grows toward 1.0 over calls to m_8037_, and returns to 0 when a search starts, a block
     * breaks or the goal stops.
     */
    private float breakProgress = 0;

    public ZombieDestroyLightGoal(Zombie zombie) {
        this.zombie = zombie;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!ZombieConfig.COMMON.enableLightDestruction.get()) return false;
        // 避免每tick都搜索，降频到每2秒扫一次（zombie.tickCount每tick+1，搜索频率=40tick）
        if ((zombie.f_19797_ + zombie.m_19879_()) % 40 != 0) return false;
        // Adding m_19879_ to f_19797_ puts zombies with different m_19879_ values on different
        // ticks of the 40-tick cycle, so they do not all search on the same tick.
        lightPos = findNearbyLight();
        breakProgress = 0;
        return lightPos != null;
    }

    @Override
    public boolean m_8045_() {
        if (!ZombieConfig.COMMON.enableLightDestruction.get()) return false;
        if (lightPos == null) return false;
        if (zombie.m_9236_().m_8055_(lightPos).m_60791_() == 0) return false;
        double distSq = zombie.m_20183_().m_123331_(lightPos);
        // Above 200 the goal ends at once. Between 9 and 200 it also ends on every 20th tick once
        // m_26571_ on m_21573_ reports true.
        if (distSq > 200) return false;
        if (zombie.f_19797_ % 20 == 0 && distSq > 9
                && zombie.m_21573_().m_26571_()) return false;
        return true;
    }

    @Override
    public void m_8041_() {
        if (lightPos != null) {
            zombie.m_9236_().m_6801_(zombie.m_19879_(), lightPos, -1);
        }
        lightPos = null;
        breakProgress = 0;
    }

    @Override
    public void m_8037_() {
        if (lightPos == null) return;
        double distSq = zombie.m_20183_().m_123331_(lightPos);

        // Above 4 the zombie only walks toward the block's centre column. At 4 or less it stops
        // m_21573_ and digs.
        if (distSq > 4) {
            zombie.m_21573_().m_26519_(lightPos.m_123341_() + 0.5, lightPos.m_123342_(),
                    lightPos.m_123343_() + 0.5, 1.0);
            zombie.m_21563_().m_24946_(
                    lightPos.m_123341_() + 0.5, lightPos.m_123342_() + 0.5, lightPos.m_123343_() + 0.5);
        } else {
            zombie.m_21573_().m_26573_();
            zombie.m_21563_().m_24946_(
                    lightPos.m_123341_() + 0.5, lightPos.m_123342_() + 0.5, lightPos.m_123343_() + 0.5);

            BlockState state = zombie.m_9236_().m_8055_(lightPos);
            float hardness = state.m_60800_(zombie.m_9236_(), lightPos);
            // Zero hardness counts as 0.2, and anything below 0.05 counts as 0.05. So hardness 0
            // adds 1.75 and breaks on the first tick, while hardness 1.0 reaches 0.35, 0.70 and
            // then 1.05, breaking on the third tick.
            breakProgress += 0.35f / Math.max(0.05f, hardness == 0 ? 0.2f : hardness);

            // Progress 0.35 shows stage 3 and 0.70 shows stage 7; the cap holds the stage at 9
            // when a tick overshoots 1.0.
            int stage = Math.min(9, (int) (breakProgress * 10));
            zombie.m_9236_().m_6801_(zombie.m_19879_(), lightPos, stage);

            if (zombie.f_19797_ % 5 == 0) {
                zombie.m_6674_(InteractionHand.MAIN_HAND);
            }

            if (breakProgress >= 1.0f) {
                zombie.m_9236_().m_46961_(lightPos, true);
                // A null lightPos makes m_8045_ fail on its next check, which ends the goal.
                lightPos = null;
                breakProgress = 0;
            }
        }
    }

    private BlockPos findNearbyLight() {
        int radius = ZombieConfig.COMMON.lightSearchRadius.get();
        BlockPos center = zombie.m_20183_();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;

        // The box reaches radius blocks each way horizontally but only 2 up and 2 down, so radius
        // 8 covers 17 by 5 by 17 positions.
        for (BlockPos p : BlockPos.m_121940_(
                center.m_7918_(-radius, -2, -radius),
                center.m_7918_(radius, 2, radius))) {
            BlockState state = zombie.m_9236_().m_8055_(p);
            // A negative hardness is unbreakable, so such a light is never chosen.
            if (state.m_60791_() <= 0 || state.m_60800_(zombie.m_9236_(), p) < 0) continue;
            double d = center.m_123331_(p);
            // Only a strictly smaller distance replaces best, so among equal distances the first
            // position visited wins.
            if (d < bestDist) {
                bestDist = d;
                best = p.m_7949_();
            }
        }
        return best;
    }
}
