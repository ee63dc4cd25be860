/*
 * Lets a zombie chasing a target dig through the block ahead or, if the target is lower, the floor
 * beneath. Each tick adds progress scaled by hardness and the config multiplier, shows cracks and
 * destroys the block at full progress; m_8041_ resets when the block changes or the goal ends.
 */
package com.mirelio.zombuild;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.state.BlockState;

public class ZombieBreakGoal extends Goal {

    private final Zombie zombie;
    private float breakProgress = 0f;
    private BlockPos currentTarget = null;

    public ZombieBreakGoal(Zombie zombie) {
        this.zombie = zombie;
        // Claims only LOOK, so a movement goal can keep steering while it digs.
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!ZombieConfig.COMMON.enableBlockBreaking.get()) return false;
        LivingEntity target = zombie.m_5448_();
        // Squared distance above 5 means the target is more than about 2.24 blocks away.
        return target != null && target.m_6084_() && zombie.m_20280_(target) > 5.0;
    }

    @Override
    public boolean m_8045_() {
        if (!ZombieConfig.COMMON.enableBlockBreaking.get()) return false;
        LivingEntity target = zombie.m_5448_();
        return target != null && target.m_6084_() && zombie.m_20280_(target) > 5.0;
    }

    @Override
    public void m_8041_() {
        // Сбрасываем цель разрушения
        if (currentTarget != null) {
            // Stage -1 removes this zombie's crack overlay from the old block.
            zombie.m_9236_().m_6801_(zombie.m_19879_(), currentTarget, -1);
        }
        breakProgress = 0f;
        currentTarget = null;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = zombie.m_5448_();
        if (target == null) { m_8041_(); return; }

        BlockPos targetBlock = findBlockToBreak(target);
        if (targetBlock == null) { m_8041_(); return; }

        if (!targetBlock.equals(currentTarget)) {
            m_8041_();
            currentTarget = targetBlock;
        }

        BlockState state = zombie.m_9236_().m_8055_(targetBlock);
        float hardness = state.m_60800_(zombie.m_9236_(), targetBlock);
        // currentTarget is already set, so an unbreakable block just stalls the goal.
        if (hardness < 0) return; // несокрушаемый блок

        // Смотрим на блок
        zombie.m_21563_().m_24946_(
                targetBlock.m_123341_() + 0.5, targetBlock.m_123342_() + 0.5, targetBlock.m_123343_() + 0.5);

        // Накапливаем прогресс
        float multiplier = ZombieConfig.COMMON.breakSpeedMultiplier.get().floatValue();
        // Hardness 1.5 with multiplier 1 adds about 0.133 per tick, breaking on the 8th tick;
        // hardness 0 is floored to 0.1, giving 2.0 and an instant break.
        breakProgress += 0.2f * multiplier / Math.max(0.1f, hardness);

        // Визуально трескаем блок
        int stage = (int) Math.min(9, breakProgress * 10);
        // Stage is progress times 10, capped at 9; e.g. 0.4 shows stage 4.
        zombie.m_9236_().m_6801_(zombie.m_19879_(), targetBlock, stage);

        // Звук ломания каждые 5 тиков
        if (zombie.f_19797_ % 5 == 0) {
            zombie.m_6674_(InteractionHand.MAIN_HAND);
            zombie.m_5496_(SoundEvents.f_12599_, 0.7f, 0.9f);
        }

        if (breakProgress >= 1.0f) {
            zombie.m_9236_().m_46961_(targetBlock, true);
            m_8041_();
        }
    }

    private BlockPos findBlockToBreak(LivingEntity target) {
        BlockPos zPos = zombie.m_20183_();
        BlockPos tPos = target.m_20183_();
        // Направление к цели
        int dx = Integer.compare(tPos.m_123341_(), zPos.m_123341_());
        int dz = Integer.compare(tPos.m_123343_(), zPos.m_123343_());
        // Блок непосредственно перед зомби
        BlockPos front = zPos.m_7918_(dx, 0, dz);
        BlockPos frontUp = front.m_7494_();

        // Head height is tried before foot level; any non-air block counts.
        if (!zombie.m_9236_().m_8055_(frontUp).m_60795_()) return frontUp;
        if (!zombie.m_9236_().m_8055_(front).m_60795_()) return front;
        // Если цель ниже — пробуем ломать пол
        if (target.m_20186_() < zombie.m_20186_() - 1) {
            BlockPos below = zPos.m_7495_();
            if (!zombie.m_9236_().m_8055_(below).m_60795_()) return below;
        }
        return null;
    }
}
