/*
 * Runs ZombieBreakGoal alone on a zombie at the origin and checks what it breaks. Ticks go
 * straight to the zombie through tick(Zombie, int) instead of the level. Crack stages are read
 * from level.getCrack, where -1 means no crack. The cases cover which block breaks first, how the
 * breakSpeedMultiplier setting changes breaking time, breaking the floor when the target is below,
 * and three cases in which nothing breaks.
 */
package com.mirelio.zombuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Job 9: ZombieBreakGoal, run on a zombie of its own since the navigation goal holds LOOK. */
class BreakGoalTest extends ModTest {

    /** A zombie at the origin with only a ZombieBreakGoal, chasing a player at px, py. */
    Zombie breaker(double px, double py) {
        // The zombie is never passed to level.addFreshEntity, unlike spawn in ModTest, so it moves
        // only when tick(Zombie, int) below calls it.
        Zombie zombie = new Zombie(level);
        zombie.setPos(0.5, 1, 0.5);
        // The goal is added at priority 3 and is the only goal this test puts in f_21345_.
        zombie.f_21345_.m_25352_(3, new ZombieBreakGoal(zombie));
        zombie.m_6710_(player(px, py, 0.5));
        return zombie;
    }

    void tick(Zombie zombie, int ticks) {
        for (int i = 0; i < ticks; i++) zombie.tick();
    }

    @Test
    void theBlocksInFrontOfAZombieCrackAndBreakUpperFirst() throws Exception {
        load();
        fill(1, 1, 0, 1, 2, 0, DIRT);
        Zombie zombie = breaker(6.5, 1);
        tick(zombie, 1);
        // After one tick against the dirt, the upper block is at stage 4 and the lower one has no
        // crack, so the head-high block is worked first.
        assertEquals(4, level.getCrack(new BlockPos(1, 2, 0)));
        assertEquals(-1, level.getCrack(new BlockPos(1, 1, 0)));
        // Three ticks in all remove the upper dirt, and the lower block is still whole.
        tick(zombie, 2);
        assertSame(Blocks.AIR, block(1, 2, 0));
        assertSame(DIRT, block(1, 1, 0));
        // The lower block then takes three more ticks, six in all.
        tick(zombie, 3);
        assertSame(Blocks.AIR, block(1, 1, 0));
    }

    @Test
    void theBreakSpeedMultiplierSpeedsBreaking() throws Exception {
        // Stone here uses a first constructor argument of 1.5, three times dirt's 0.5, yet with
        // the multiplier at 10 it falls in a single tick.
        load("[breaking]", "breakSpeedMultiplier = 10.0");
        fill(1, 2, 0, 1, 2, 0, STONE);
        tick(breaker(6.5, 1), 1);
        assertSame(Blocks.AIR, block(1, 2, 0));
    }

    @Test
    void aZombieBreaksTheFloorWhenItsTargetIsBelow() throws Exception {
        load();
        // The player is below the stone floor at y 0, so the block under the zombie's feet is the
        // one expected to go.
        tick(breaker(0.5, -3), 8);
        assertSame(Blocks.AIR, block(0, 0, 0));
    }

    /** What stands in front after 20 ticks of a zombie chasing a player at px. */
    Block leftInFront(Block front, double px, String... toml) throws Exception {
        load(toml);
        fill(1, 1, 0, 1, 1, 0, front);
        // Twenty ticks is far more than the six ticks that two dirt blocks needed above, so a
        // block that is still standing was not broken at all.
        tick(breaker(px, 1), 20);
        return block(1, 1, 0);
    }

    @Test
    void noBlockBreaksWhenUnbreakableOrTheTargetIsNearOrBreakingIsOff() throws Exception {
        // Bedrock resists; dirt stays when the player is only two blocks off; and it stays with
        // enableBlockBreaking off.
        assertSame(BEDROCK, leftInFront(BEDROCK, 6.5));
        assertSame(DIRT, leftInFront(DIRT, 2.5));
        assertSame(DIRT, leftInFront(DIRT, 6.5, "[breaking]", "enableBlockBreaking = false"));
    }
}
