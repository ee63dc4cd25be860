/*
 * Checks the mod's setup through ModTest: constructing it writes and reads the config, and
 * out-of-range values fall back to defaults. A zombie joining the server level gets the configured
 * follow range and the mod's goals in place of the vanilla ones. A second join adds nothing, and
 * client-side zombies are left as they are. Tests also cover ZombieCompatHelper's zombie-like
 * check and the per-tick handler's targeting, dismounting and sun immunity. Several tests rely on
 * the ModTest level outliving a second load.
 */
package com.mirelio.zombuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.Test;

/** Jobs 1 to 5: loading, config, zombie setup, modded zombies and the tick handler. */
class ZomBuildModTest extends ModTest {

    @Test
    void constructingTheModLoadsItsConfigAndSubscribesBothHandlers() throws Exception {
        // start, not load, so no config exists beforehand. The goal check shows the join handler
        // ran, and the dismount after one level tick shows the tick handler ran.
        start();
        assertTrue(Files.exists(gameDir.resolve("config/zombuild-common.toml")));
        Zombie zombie = zombie();
        assertTrue(has(zombie.f_21345_, ZombieNavigationGoal.class));
        zombie.startRiding(spawn(new Boat(level), 5.5, 1, 5.5));
        tick(1);
        assertFalse(zombie.m_20159_());
    }

    @Test
    void aMissingConfigIsWrittenWithEveryTableAndItsDefaults() throws Exception {
        start();
        String toml = Files.readString(gameDir.resolve("config/zombuild-common.toml"));
        for (String key : List.of("[general]", "followRange = 100.0", "[building]", "buildDelay = 12",
                "[breaking]", "[lights]", "lightSearchRadius = 8", "[vehicles]", "[memory]",
                "memoryDuration = 200", "[reinforcements]", "[compat]", "applyToModdedZombies = true"))
            assertTrue(toml.contains(key), key);
    }

    @Test
    void aValueOutOfRangeFallsBackToItsDefault() throws Exception {
        load("[general]", "followRange = 5000.0");
        // 5000 is out of range, so the attribute takes the default of 100.0 that the written file
        // also lists.
        assertEquals(100.0, zombie().m_21051_(Attributes.f_22277_).getValue());
    }

    @Test
    void aJoiningZombieGetsTheFollowRangeAndTheModsGoalsInPlaceOfTheVanillaOnes() throws Exception {
        load("[general]", "followRange = 40.0");
        Zombie zombie = zombie();
        assertEquals(40.0, zombie.m_21051_(Attributes.f_22277_).getValue());
        // The two vanilla goals must both be gone, not just one of them.
        assertFalse(has(zombie.f_21345_, BreakDoorGoal.class) || has(zombie.f_21345_, ZombieAttackGoal.class));
        for (Class<?> goal : List.of(ZombieAlertGoal.class, ZombieBreakVehicleGoal.class, ZombieNavigationGoal.class,
                ZombieBreakGoal.class, ZombieDestroyLightGoal.class, ZombieMemoryGoal.class))
            assertTrue(has(zombie.f_21345_, goal), goal.getSimpleName());
        assertTrue(has(zombie.f_21346_, NearestAttackableTargetGoal.class));
    }

    @Test
    void joiningAgainAddsNothingAndAClientSideZombieIsLeftAlone() throws Exception {
        start();
        Zombie zombie = zombie();
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(zombie, level));
        // Six goals and one target goal are exactly the sets checked above, so the second join
        // event added no duplicates.
        assertEquals(6, zombie.f_21345_.m_148105_().size());
        assertEquals(1, zombie.f_21346_.m_148105_().size());

        Level client = new Level(true);
        Zombie onClient = new Zombie(client);
        client.addFreshEntity(onClient);
        onClient.startRiding(new Boat(client));
        // On the Level(true) side, the zombie keeps BreakDoorGoal, gets no navigation goal and
        // stays in its boat after a tick.
        client.tick();
        assertTrue(has(onClient.f_21345_, BreakDoorGoal.class));
        assertFalse(has(onClient.f_21345_, ZombieNavigationGoal.class));
        assertTrue(onClient.m_20159_());
    }

    /** A mob of another mod. */
    static class Walker extends Mob {
        Walker(String key, Level level) {
            // The type is keyed under another namespace, so only the class, class name or key path
            // can mark it as zombie-like.
            super(new EntityType<>(new ResourceLocation("othermod", key), 0.6f, 1.95f), level);
        }
    }

    static class RottingZombie extends Walker {
        RottingZombie(Level level) { super("rotting", level); }
    }

    @Test
    void aLivingEntityIsZombieLikeByItsClassItsClassNameOrItsRegistryKey() {
        assertTrue(ZombieCompatHelper.isZombieLike(new Zombie(level)));
        // RottingZombie is matched by its class name, since its key path "rotting" has no zombie
        // in it.
        assertTrue(ZombieCompatHelper.isZombieLike(new RottingZombie(level)));
        // A key path in mixed case still counts.
        assertTrue(ZombieCompatHelper.isZombieLike(new Walker("Drowned_ZOMBIE", level)));
        assertFalse(ZombieCompatHelper.isZombieLike(new Walker("walker", level)));
        assertFalse(ZombieCompatHelper.isZombieLike(new Player(level)));
        EntityType<?> cart = new EntityType<>(new ResourceLocation("othermod", "zombie_cart"), 1f, 1f);
        // The minecart's key contains zombie, yet it is rejected because it is not a living
        // entity.
        assertFalse(ZombieCompatHelper.isZombieLike(new AbstractMinecart(cart, level) { }));
    }

    @Test
    void everyTwentyTicksAZombieWithNoTargetTakesTheNearestPlayerInRangeNotInCreative() throws Exception {
        load("[general]", "followRange = 10.0");
        Zombie zombie = zombie();
        // Clearing the target goals leaves the mod's tick handler as the only thing that can set a
        // target.
        zombie.f_21346_.m_148105_().clear();
        player(3.5, 1, 0.5).creative = true;
        Player near = player(8.5, 1, 0.5);
        player(0.5, 1, 11.5);
        tick(19);
        assertNull(zombie.m_5448_());
        tick(1);
        // On tick 20, the creative player 3 blocks away is skipped. The player 8 blocks away is
        // taken, and the one 11 blocks away is beyond the range of 10.
        assertSame(near, zombie.m_5448_());
        near.discard();
        zombie.m_6710_(null);
        tick(20);
        // Once near is gone, the next twenty-tick check finds only the out-of-range and creative
        // players, so no target is set.
        assertNull(zombie.m_5448_());
    }

    @Test
    void aZombieDoesNotBurnInTheSunUnlessImmuneToSunIsOff() throws Exception {
        load();
        level.setDay(true);
        Zombie immune = zombie();
        tick(40);
        assertEquals(20f, immune.getHealth());

        load("[general]", "immuneToSun = false");
        // The same zombie is still in the level after the reload, so the new setting applies to it
        // without a respawn.
        tick(40);
        assertTrue(immune.getHealth() < 20f);
    }
}
