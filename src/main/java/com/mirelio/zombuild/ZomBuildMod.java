/*
 * Forge mod entry point that rewires each Zombie's AI when it joins a server level and then
 * adjusts every Zombie each tick. The constructor registers the common config and this instance on
 * the Forge event bus, so both handlers run. onEntityJoin swaps the vanilla door-breaking and
 * attack goals for the mod's own, using ZombieNavigationGoal as the mark of a finished setup.
 * onLivingTick dismounts, extinguishes, feeds ZombieMemoryGoal and picks targets.
 */
package com.mirelio.zombuild;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(ZomBuildMod.MODID)
public class ZomBuildMod {
    public static final String MODID = "zombuild";

    public ZomBuildMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ZombieConfig.COMMON_SPEC, "zombuild-common.toml");
        MinecraftForge.EVENT_BUS.register(this);
    }


    /**
     * Инъекция AI в любого зомби при спавне (включая зомби из других модов)
     */
    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;

        boolean isVanilla = event.getEntity() instanceof Zombie;
        boolean isModded = !isVanilla
                && ZombieConfig.COMMON.applyToModdedZombies.get()
                && ZombieCompatHelper.isZombieLike(event.getEntity());

        // Non-Zombie mobs pass only with the compat option on and a ZombieCompatHelper match, and
        // even then the block below adds goals only to Zombie subclasses.
        if (!isVanilla && !isModded) return;

        // Цели получают только наследники Zombie
        if (event.getEntity() instanceof Zombie zombie) {
            // A ZombieNavigationGoal means setup already ran, so a second join of the same entity
            // does not stack a duplicate set of goals.
            boolean alreadySetup = zombie.f_21345_.m_148105_().stream()
                    .anyMatch(goal -> goal.m_26015_() instanceof ZombieNavigationGoal);
            if (alreadySetup) return;
            setupZombie(zombie);
        }
    }

    /**
     * Lower priority numbers win when goals claim the same control flags; reinforcement radius and
     * memory duration are captured here, so config edits reach only zombies set up later.
     */
    private static void setupZombie(Zombie zombie) {
        // Увеличиваем дальность обнаружения
        AttributeInstance followRange = zombie.m_21051_(Attributes.f_22277_);
        if (followRange != null) {
            // Setting the base value keeps attribute modifiers applied on top of the configured
            // range.
            followRange.m_22100_(ZombieConfig.COMMON.followRange.get());
        }

        // Удаляем стандартную ломку дверей и атаку
        zombie.f_21345_.m_148105_().removeIf(goal ->
                goal.m_26015_() instanceof BreakDoorGoal ||
                        goal.m_26015_() instanceof ZombieAttackGoal
        );

        double reinforcementRadius = ZombieConfig.COMMON.reinforcementRadius.get();
        int memDuration = ZombieConfig.COMMON.memoryDuration.get();

        // Очередь приоритетов (меньше = важнее)
        zombie.f_21345_.m_25352_(0, new ZombieAlertGoal(zombie, reinforcementRadius));
        zombie.f_21345_.m_25352_(1, new ZombieBreakVehicleGoal(zombie));
        zombie.f_21345_.m_25352_(2, new ZombieNavigationGoal(zombie));
        zombie.f_21345_.m_25352_(3, new ZombieBreakGoal(zombie));
        zombie.f_21345_.m_25352_(4, new ZombieDestroyLightGoal(zombie));
        zombie.f_21345_.m_25352_(5, new ZombieMemoryGoal(zombie, memDuration));

        // The true argument requires the player to be visible before it is picked as a target.
        zombie.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(zombie, Player.class, true));
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Runs for every living entity and every Zombie, whether or not setupZombie ran for it.
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (zombie.m_9236_().m_5776_()) return;

        // Выбираем из седла если в верхом
        if (zombie.m_20159_()) {
            zombie.m_8127_();
        }

        // Иммунитет к солнцу: тушим горящего зомби
        if (ZombieConfig.COMMON.immuneToSun.get() && zombie.m_6060_()) {
            // Any fire is put out, not only burning from sunlight.
            zombie.m_20095_();
        }

        // Обновляем память о позиции игрока (если цель есть)
        LivingEntity target = zombie.m_5448_();
        if (target != null && target.m_6084_()) {
            zombie.f_21345_.m_148105_().stream()
                    .map(g -> g.m_26015_())
                    .filter(g -> g instanceof ZombieMemoryGoal)
                    .map(g -> (ZombieMemoryGoal) g)
                    .findFirst()
                    .ifPresent(mem -> mem.updateMemory(target));
        }

        // Если цели нет — пробуем найти игрока без AI-target
        if (zombie.f_19797_ % 20 == 0 && zombie.m_5448_() == null) {
            // Once every 20 ticks with no target, the nearest player within the follow range is
            // chosen without a sight check, e.g. through walls at up to 100 blocks by default.
            double range = ZombieConfig.COMMON.followRange.get();
            // true leaves out creative and spectator players, whom mobs never target.
            Player nearest = zombie.m_9236_().m_45924_(
                    zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), range, true);
            if (nearest != null && nearest.m_6084_()) {
                zombie.m_6710_(nearest);
            }
        }
    }
}
