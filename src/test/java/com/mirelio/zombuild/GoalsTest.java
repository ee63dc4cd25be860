/*
 * Checks four behaviours of a fully loaded mod through whole-level ticks: allies called in as
 * reinforcements, boats smashed, light blocks broken, and a lost target remembered. Each test
 * writes only the settings it needs through load and relies on the defaults for the rest.
 * Positions are measured from the zombie that zombie() places at 0.5, 1, 0.5. ModTest keeps one
 * level per test, so a second load in the same test keeps the earlier blocks and entities.
 */
package com.mirelio.zombuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Jobs 6, 7, 10 and 11: reinforcements, vehicles, lights and memory. */
class GoalsTest extends ModTest {

    @Test
    void aChasingZombieHandsItsPlayerToIdleAlliesWithinTheRadius() throws Exception {
        // Nobody is within followRange of the players, so only the alert hands them on
        load("[general]", "followRange = 10.0", "[reinforcements]", "reinforcementRadius = 8.0");
        Zombie caller = zombie();
        Zombie ally = spawn(new Zombie(level), 0.5, 1, 6.5);
        // The ally stands 6 blocks from the caller, within the radius of 8. This zombie stands 12
        // blocks off, outside it. The zombie at z -5.5 is within reach but already has its own
        // target.
        Zombie outOfReach = spawn(new Zombie(level), 12.5, 1, 0.5);
        Zombie busy = spawn(new Zombie(level), 0.5, 1, -5.5);
        Player player = player(-30.5, 1, 0.5), other = player(30.5, 1, -10.5);
        caller.m_6710_(player);
        busy.m_6710_(other);
        tick(30);
        assertSame(player, ally.m_5448_());
        assertNull(outOfReach.m_5448_());
        // A zombie that already chases someone keeps that player and is not reassigned.
        assertSame(other, busy.m_5448_());
    }

    @Test
    void noAllyIsCalledWhenReinforcementsAreOff() throws Exception {
        // This is the same layout as the ally above, with only the reinforcement switch changed.
        load("[general]", "followRange = 10.0", "[reinforcements]", "enableReinforcements = false");
        Zombie caller = zombie();
        Zombie ally = spawn(new Zombie(level), 0.5, 1, 6.5);
        caller.m_6710_(player(-30.5, 1, 0.5));
        tick(30);
        assertNull(ally.m_5448_());
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void aZombieWalksToANearbyBoatAndSmashesItUnlessVehicleBreakingIsOff(boolean on) throws Exception {
        // The boat stands 4 blocks east of the zombie. After 60 ticks, the assertion expects
        // m_6084_ of the boat to be false exactly when vehicle breaking is on.
        load("[vehicles]", "enableVehicleBreaking = " + on);
        zombie();
        Boat boat = spawn(new Boat(level), 4.5, 1, 0.5);
        tick(60);
        assertEquals(!on, boat.m_6084_());
    }

    @Test
    void aZombieWalksToTheNearestBreakableLightAndBreaksIt() throws Exception {
        load();
        // This block takes the same first argument, -1, as BEDROCK and a nonzero second argument
        // like TORCH's 14. At 2 blocks it is the nearest light, yet it must stay.
        Block unbreakableLight = new Block(-1f, 15, false);
        fill(-2, 1, 0, -2, 1, 0, unbreakableLight);
        fill(4, 1, 0, 4, 1, 0, TORCH);
        fill(-6, 1, 6, -6, 1, 6, TORCH);
        zombie();
        tick(80);
        assertSame(Blocks.AIR, block(4, 1, 0));
        // The torch at x 4, about 4 blocks away, is gone. The one at -6, 6, about 8.5 blocks away,
        // still stands after 80 ticks.
        assertSame(TORCH, block(-6, 1, 6));
        assertSame(unbreakableLight, block(-2, 1, 0));
    }

    @Test
    void aLightOutsideTheRadiusOrWithLightsOffStays() throws Exception {
        load("[lights]", "lightSearchRadius = 3");
        fill(4, 1, 0, 4, 1, 0, TORCH);
        zombie();
        tick(80);
        assertSame(TORCH, block(4, 1, 0));

        // The second load unregisters the first mod and builds a new one over the same level. The
        // first zombie and the torch at x 4 stay, and a new torch is added 2 blocks from it.
        load("[lights]", "enableLightDestruction = false");
        fill(2, 1, 0, 2, 1, 0, TORCH);
        tick(80);
        assertSame(TORCH, block(2, 1, 0));
    }

    /** The player steps aside between two repaths and leaves; returns the zombie after 80 ticks. */
    Zombie afterThePlayerLeaves(String... toml) throws Exception {
        load(toml);
        Zombie zombie = zombie();
        Player player = player(6.5, 1, 0.5);
        tick(3);
        // The player is moved on the fourth tick and discarded on the fifth. The last sighting, at
        // z 8.5, therefore lies off the path that pointed toward x 6.5. The two tests below tell
        // memory on from memory off by the zombie's final z.
        player.setPos(0.5, 1, 8.5);
        tick(1);
        player.discard();
        tick(80);
        return zombie;
    }

    @Test
    void aZombieThatLostItsTargetWalksToWhereItWasLastSeen() throws Exception {
        Zombie zombie = afterThePlayerLeaves();
        assertTrue(zombie.m_20189_() > 6.0, "z " + zombie.m_20189_());
        assertFalse(memory(zombie).isRunning());
    }

    @Test
    void aZombieWithMemoryOffFollowsOnlyItsLastPath() throws Exception {
        Zombie zombie = afterThePlayerLeaves("[memory]", "enableMemory = false");
        // Without memory, the zombie stays near z 0 instead of heading toward the last sighting at
        // z 8.5.
        assertTrue(zombie.m_20189_() < 2.0, "z " + zombie.m_20189_());
    }

    @Test
    void theMemoryRunsOutAfterMemoryDurationTicks() throws Exception {
        load("[memory]", "memoryDuration = 20");
        Zombie zombie = zombie();
        Player player = player(0.5, 1, 11.5);
        // The player is discarded on tick 3. Two ticks later the memory goal runs; 20 ticks after
        // that, past memoryDuration, it has stopped.
        tick(2);
        player.discard();
        tick(2);
        assertTrue(memory(zombie).isRunning());
        tick(20);
        assertFalse(memory(zombie).isRunning());
    }

    @Test
    void aRememberingZombieTakesAPlayerWithinSixteenBlocksNotInCreative() throws Exception {
        load("[general]", "followRange = 10.0");
        Zombie zombie = zombie();
        Player player = player(0.5, 1, 8.5);
        tick(2);
        player.discard();
        // The creative player, 11 blocks away, is passed over. The passer, 15 blocks away and
        // beyond the followRange of 10, is still taken while the zombie remembers.
        player(-10.5, 1, 0.5).creative = true;
        Player passer = player(-14.5, 1, 0.5);
        tick(10);
        assertSame(passer, zombie.m_5448_());
    }

    /**
     * Finds the wrapped ZombieMemoryGoal among the zombie's goals. orElseThrow fails the test with
     * NoSuchElementException if the mod did not add the goal.
     */
    static WrappedGoal memory(Zombie zombie) {
        return zombie.f_21345_.m_148105_().stream()
                .filter(w -> w.m_26015_() instanceof ZombieMemoryGoal).findFirst().orElseThrow();
    }
}
