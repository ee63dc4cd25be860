/*
 * Keeps sending a zombie to where it last saw its target once it no longer has a living target.
 * updateMemory stores that position and refills memoryTimer. m_8036_ and m_8045_ apply the same
 * test: memory enabled, no living target, a stored position and a positive timer. Each m_8037_
 * spends one tick of memory, may retarget a nearby player, and moves toward the position. It drops
 * the memory through m_8041_ on arrival or when the zombie stays stuck.
 */
package com.mirelio.zombuild;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class ZombieMemoryGoal extends Goal {

    private final Zombie zombie;
    /**
     * Ticks of memory granted by each updateMemory call; with zero or less, m_8036_ never passes.
     */
    private final int memoryDuration;
    private BlockPos lastKnownPos = null;
    private int memoryTimer = 0;
    
    /** 卡住检测：连续几次更新不动 */
    private int stuckChecks = 0;
    /**
     * Block position sampled every 40 ticks; while it is null the first sample only records a
     * position.
     */
    private BlockPos lastZombiePos = null;

    public ZombieMemoryGoal(Zombie zombie, int memoryDuration) {
        this.zombie = zombie;
        this.memoryDuration = memoryDuration;
        // The empty set means this goal claims no flag.
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    public void updateMemory(LivingEntity target) {
        this.lastKnownPos = target.m_20183_();
        this.memoryTimer = memoryDuration;
        this.stuckChecks = 0; // 看到目标重置stuck
    }

    @Override
    public boolean m_8036_() {
        if (!ZombieConfig.COMMON.enableMemory.get()) return false;
        LivingEntity target = zombie.m_5448_();
        if (target != null && target.m_6084_()) return false;
        return lastKnownPos != null && memoryTimer > 0;
    }

    @Override
    public boolean m_8045_() {
        if (!ZombieConfig.COMMON.enableMemory.get()) return false;
        LivingEntity target = zombie.m_5448_();
        if (target != null && target.m_6084_()) return false;
        return lastKnownPos != null && memoryTimer > 0;
    }

    @Override
    public void m_8041_() {
        this.lastKnownPos = null;
        this.memoryTimer = 0;
        this.stuckChecks = 0;
        this.lastZombiePos = null;
    }

    @Override
    public void m_8037_() {
        if (lastKnownPos == null || memoryTimer <= 0) return;
        // One tick is spent per call, so with memoryDuration 100 a memory lasts at most 100 calls.
        memoryTimer--;

        // 每10tick检查附近玩家，重新索敌
        if (zombie.f_19797_ % 10 == 0) {
            // Setting a target makes m_8045_ fail through the living-target check, which hands
            // control back.
            // true leaves out creative and spectator players, whom mobs never target.
            Player nearby = zombie.m_9236_().m_45924_(
                    zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), 16.0, true);
            if (nearby != null && nearby.m_6084_()) {
                zombie.m_6710_(nearby);
                return;
            }
        }

        // 导航到记忆位置
        zombie.m_21573_().m_26519_(lastKnownPos.m_123341_() + 0.5, lastKnownPos.m_123342_(),
                lastKnownPos.m_123343_() + 0.5, 1.0);

        // === 卡住检测 ===
        if (zombie.f_19797_ % 40 == 0) {
            BlockPos currentPos = zombie.m_20183_();
            // Three matching samples in a row, the third coming 120 ticks after the first recorded
            // one, make the zombie give up.
            if (currentPos.equals(lastZombiePos)) {
                stuckChecks++;
                if (stuckChecks >= 3) {
                    // 卡住6秒，放弃记忆
                    m_8041_();
                    return;
                }
            } else {
                stuckChecks = 0;
            }
            lastZombiePos = currentPos;
        }

        // Within 2.0 of the stored position, as measured by m_123314_, the memory is cleared and
        // m_8045_ fails on its next check.
        if (zombie.m_20183_().m_123314_(lastKnownPos, 2.0)) {
            m_8041_();
        }
    }
}
