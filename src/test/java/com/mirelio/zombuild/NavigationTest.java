/*
 * Checks ZombieNavigationGoal against a live player on the ModTest floor. Scenes built with fill
 * cover attacking, breaking walls, ceilings and floors, choosing another block when the way is
 * unbreakable, climbing steps, and bridging or pillaring when building is on. Each test steps the
 * level a fixed number of ticks and then asserts which blocks remain, where the zombie stands, or
 * the crack stage from level.getCrack. Cobblestone-like placements are counted with
 * count(Blocks.f_50652_).
 */
package com.mirelio.zombuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Job 8: ZombieNavigationGoal, toward a live player. */
class NavigationTest extends ModTest {

    @Test
    void aZombieHitsAPlayerInReachOnceEveryTwentyTicks() throws Exception {
        load();
        zombie();
        Player player = player(1.5, 1, 0.5);
        tick(20);
        // Each hit takes 3 health. The second hit lands exactly on tick 21, so with hits twenty
        // ticks apart the first came on tick 1.
        assertEquals(17f, player.getHealth());
        tick(1);
        assertEquals(14f, player.getHealth());
    }

    @Test
    void aZombieBreaksTheWallBetweenItAndThePlayerAndGetsPast() throws Exception {
        load();
        // The dirt wall spans the whole floor width, z -12 to 12, so walking around it is
        // impossible.
        fill(3, 1, -12, 3, 2, 12, DIRT);
        Zombie zombie = zombie();
        player(8.5, 1, 0.5);
        tick(60);
        assertSame(Blocks.AIR, block(3, 2, 0));
        assertTrue(zombie.m_20185_() > 4, "x " + zombie.m_20185_());
    }

    @Test
    void aTrappedZombieBreaksOutThroughTheSoftestSideWhenTheWayToThePlayerIsUnbreakable() throws Exception {
        load();
        // These two fills leave a hollow one-block cell of dirt around the zombie. The east side,
        // toward the player, is then made bedrock.
        fill(-1, 1, -1, 1, 2, 1, DIRT);
        fill(0, 1, 0, 0, 2, 0, Blocks.AIR);
        fill(1, 1, 0, 1, 2, 0, BEDROCK);
        zombie();
        player(8.5, 1, 0.5);
        tick(20);
        assertSame(BEDROCK, block(1, 2, 0));
        assertSame(Blocks.AIR, block(0, 2, -1));
        // Both north and south sides are dirt. The test expects the north side, z -1, to be opened
        // at both heights.
        assertSame(Blocks.AIR, block(0, 1, -1));
    }

    @Test
    void aZombieThatTurnsToAnotherWallStartsItsBreakAfreshAndClearsTheOldCrack() throws Exception {
        load();
        fill(1, 1, 0, 1, 2, 0, STONE);
        fill(0, 1, 1, 0, 2, 1, STONE);
        zombie();
        Player player = player(8.5, 1, 0.5);
        tick(3);
        // The stone cracks two stages per tick here, so it reads 6 after three ticks.
        assertEquals(6, level.getCrack(new BlockPos(1, 2, 0)));
        player.setPos(0.5, 1, 8.5);
        tick(1);
        assertEquals(-1, level.getCrack(new BlockPos(1, 2, 0)));
        // The old crack is cleared to -1. The new wall reads 2, one tick's progress, so the work
        // was restarted rather than carried over.
        assertEquals(2, level.getCrack(new BlockPos(0, 2, 1)));
    }

    @Test
    void aZombieStuckBeforeAnUnbreakableWallBreaksTheSoftestBlockBesideIt() throws Exception {
        load();
        // The bedrock wall runs the full floor width, which leaves no way around.
        fill(1, 1, -12, 1, 2, 12, BEDROCK);
        fill(0, 1, 1, 0, 2, 1, DIRT);
        zombie();
        player(8.5, 1, 0.5);
        tick(65);
        assertSame(Blocks.AIR, block(0, 2, 1));
    }

    @Test
    void aZombieBreaksTheCeilingUnderAPlayerHighAbove() throws Exception {
        load();
        // The dirt sits just above the zombie's two-block height. The stone at y 5 is what the
        // player stands on.
        fill(0, 3, 0, 0, 3, 0, DIRT);
        fill(0, 5, 0, 0, 5, 0, STONE);
        zombie();
        player(0.5, 6, 0.5);
        tick(10);
        assertSame(Blocks.AIR, block(0, 3, 0));
    }

    @Test
    void aZombieBreaksTheFloorAboveAPlayerFarBelow() throws Exception {
        load();
        fill(0, -4, 0, 0, -4, 0, STONE);
        Zombie zombie = zombie();
        player(0.5, -3, 0.5);
        tick(20);
        assertSame(Blocks.AIR, block(0, 0, 0));
        // Below y 0 the only block is the stone at y -4, so the zombie falls through the opened
        // floor and lands at y -3.
        assertEquals(-3.0, zombie.m_20186_());
    }

    @Test
    void aZombieClimbsAOneBlockStepInsteadOfBreakingIt() throws Exception {
        load();
        fill(2, 1, -12, 8, 1, 12, STONE);
        Zombie zombie = zombie();
        player(6.5, 2, 0.5);
        tick(60);
        // Ending at y 2 with the step intact shows the zombie climbed the one-block step.
        assertEquals(2.0, zombie.m_20186_());
        assertSame(STONE, block(2, 1, 0));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void aZombieBridgesAGapOnlyWhileBuildingIsOn(boolean building) throws Exception {
        load("[building]", "enableBuilding = " + building);
        fill(-2, -2, -12, 8, -1, 12, STONE);
        // This cuts a one-block-wide, two-deep gap at x 2 across the whole floor, through the main
        // floor and the extra layer below it.
        fill(2, -1, -12, 2, 0, 12, Blocks.AIR);
        Zombie zombie = zombie();
        player(8.5, 1, 0.5);
        tick(40);
        assertEquals(building ? 1 : 0, count(Blocks.f_50652_));
        // With building on, exactly one placed block bridges the gap and the zombie crosses at y
        // 1. With building off, the assertion requires that this does not happen.
        assertEquals(building, zombie.m_20185_() > 3 && zombie.m_20186_() == 1.0);
    }

    /** A zombie under a player eight blocks straight above it, after 60 ticks. */
    Zombie underAHighPlayer(String... toml) throws Exception {
        load(toml);
        // The player stands on bedrock at y 8, so the zombie cannot break through to it and must
        // build up.
        fill(0, 8, 0, 0, 8, 0, BEDROCK);
        Zombie zombie = zombie();
        player(0.5, 9, 0.5);
        tick(60);
        return zombie;
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void aZombiePillarsUpTowardAHigherPlayerOnlyWhileBuildingIsOn(boolean building) throws Exception {
        Zombie zombie = underAHighPlayer("[building]", "enableBuilding = " + building);
        // At the default delay, the zombie has risen two blocks in 60 ticks and stands on two
        // placed blocks.
        if (building) assertEquals(3.0, zombie.m_20186_());
        else assertEquals(0, count(Blocks.f_50652_));
    }

    @Test
    void aZombiePausesBuildDelayTicksAfterPlacingABlock() throws Exception {
        underAHighPlayer("[building]", "buildDelay = 100");
        // With a 100-tick pause, only one block can be placed within the 60 ticks.
        assertEquals(1, count(Blocks.f_50652_));
    }
}
