/*
 * Drives a zombie toward its living target. It attacks when in reach, and otherwise each tick
 * chooses between digging, stacking a block beneath itself, bridging a gap or hopping a one-block
 * step. m_8037_ first honours two lock counters, then attacks, refreshes the path and runs the
 * stuck check. An escape block chosen by the stuck check is dug before analyze picks an action,
 * and execute then carries that action out. breakTarget and breakProgress are shared by analyze,
 * handleStuck, tickPillarStart, tickBreak and continueBreak, so any change of target must clear
 * the old progress, as resetBreak and the comparison in m_8037_ do. Pillaring takes two phases:
 * tickPillarStart launches a jump, and tickPillarJump places the block near its top.
 */
package com.mirelio.zombuild;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ZombieNavigationGoal extends Goal {

    private enum Action {
        IDLE, BREAK, PILLAR_UP, BRIDGE, CLIMB
    }

    /**
     * The order matters in findEscapeBlock: among equally hard blocks the earlier direction wins,
     * because only a strictly softer block replaces the choice.
     */
    private static final Direction[] H_DIRS = {
            Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST
    };

    private final Zombie zombie;

    private BlockPos breakTarget      = null;
    private float    breakProgress   = 0;
    private boolean  jumpInitiated   = false;
    /**
     * While positive, m_8037_ only counts it down and returns, so nothing else happens on that
     * tick.
     */
    private int      jumpCooldown    = 0;
    /**
     * While positive, m_8037_ only counts it down and advances the current dig through
     * continueBreak; it is checked before jumpCooldown.
     */
    private int      actionDelay     = 0;

    private BlockPos lastPos     = null;
    private int      stuckChecks = 0;
    /**
     * m_8037_ compares this to breakTarget by reference, so it only has an effect while
     * breakTarget is this same object.
     */
    private BlockPos escapeTarget = null;
    private int      attackCooldown = 0;

    /**
     * A tick adds BREAK_SPEED divided by hardness, with hardness floored at 0.1. Hardness 2.0 adds
     * 0.15 and breaks on the seventh tick. Zero hardness uses a fixed 1.2 instead and breaks on
     * the first tick.
     */
    private static final float BREAK_SPEED = 0.30f;
    /**
     * Serves both as the largest height gap tickPillarStart will pillar for and as the number of
     * cells findGroundY scans downward.
     */
    private static final int   MAX_PILLAR  = 64;

    public ZombieNavigationGoal(Zombie zombie) {
        this.zombie = zombie;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = zombie.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8045_() { return m_8036_(); }

    @Override
    public void m_8041_() {
        // lastPos, escapeTarget and attackCooldown keep their values into the next run.
        resetBreak();
        jumpInitiated  = false;
        stuckChecks    = 0;
        actionDelay    = 0;
        jumpCooldown   = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = zombie.m_5448_();
        if (target == null) return;
        Level level = zombie.m_9236_();

        // ── 行为锁 ──────────────────────────────────────────────────
        if (actionDelay > 0) {
            // A finished tickBreak sets actionDelay after clearing breakTarget, so those ticks
            // pass without digging.
            actionDelay--;
            continueBreak(level);
            return;
        }
        if (jumpCooldown > 0) {
            jumpCooldown--;
            return;
        }

        zombie.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // 攻击逻辑
        if (attackCooldown > 0) attackCooldown--;
        // Reach grows with both widths: with m_20205_ 0.6 for both, 0.6*2*0.6*2 + 0.6 gives 2.04,
        // which is compared with m_20280_.
        double range = zombie.m_20205_() * 2 * zombie.m_20205_() * 2 + target.m_20205_();
        if (attackCooldown == 0 && zombie.m_20280_(target) <= range) {
            // An attack ends the tick, so no path update, stuck check or action runs on it.
            attackCooldown = 20;
            zombie.m_6674_(InteractionHand.MAIN_HAND);
            zombie.m_7327_(target);
            return;
        }

        // 移动
        if (zombie.f_19797_ % 10 == 0)
            zombie.m_21573_().m_5624_(target, 1.2);

        // 卡住检测
        handleStuck(level, target);
        // The escape block that handleStuck chose is broken before analyze may choose another.
        if (breakTarget != null && breakTarget == escapeTarget) { tickBreak(level); return; }

        // While a pillar jump is underway, analyze is skipped and tickPillarJump alone decides
        // when to place the block.
        if (jumpInitiated) { tickPillarJump(level); return; }

        BlockPos oldTarget = breakTarget;
        Action action = analyze(target, level);
        // A newly chosen block starts from no progress, and the old one loses its crack stage.
        if (oldTarget != null && !oldTarget.equals(breakTarget)) {
            level.m_6801_(zombie.m_19879_(), oldTarget, -1);
            breakProgress = 0;
        }
        execute(action, target, level);
    }

    // ── 决策 ────────────────────────────────────────────────────────

    private Action analyze(LivingEntity target, Level level) {
        // Cases are tried in priority order, and the first match sets breakTarget where needed and
        // returns. Escaping comes first, then digging up to a higher target, then the climb-up,
        // dig-down, step, wall and gap cases.
        BlockPos myPos = zombie.m_20183_();
        double   dy    = target.m_20186_() - zombie.m_20186_();

        boolean headBlocked  = isBlocking(level, myPos.m_7494_());
        boolean head2Blocked = isBlocking(level, myPos.m_7494_().m_7494_());
        boolean floorSolid   = isStandable(level, myPos.m_7495_());

        // A side counts when the cell at feet or head height in that direction is blocking, so the
        // count runs from 0 to 4.
        int blockedSides = 0;
        for (Direction d : H_DIRS) {
            BlockPos s = myPos.m_121945_(d);
            if (isBlocking(level, s) || isBlocking(level, s.m_7494_())) blockedSides++;
        }

        // Either condition asks for an escape block; if none is diggable, analyze falls through to
        // the later cases.
        boolean fullyTrapped = headBlocked && blockedSides >= 2;
        boolean trapped      = blockedSides >= 3;

        if (fullyTrapped || trapped) {
            BlockPos toBreak = findEscapeBlock(level, myPos, target, headBlocked);
            if (toBreak != null) { breakTarget = toBreak; return Action.BREAK; }
        }

        // If the target is more than half a block higher and the head cell is blocked, dig upward
        // before anything else.
        if (headBlocked && dy > 0.5) {
            breakTarget = chooseOverheadBreak(level, myPos);
            if (breakTarget != null) return Action.BREAK;
        }

        Direction facing    = getFacingToTarget(target);
        BlockPos  frontFeet = myPos.m_121945_(facing);
        BlockPos  frontHead = frontFeet.m_7494_();
        boolean   wallAhead =
                isBlocking(level, frontFeet) || isBlocking(level, frontHead);

        // For a target more than 1.2 higher, a wall ahead is dug first, a gap is bridged next, a
        // blocked head is dug after that, and the zombie pillars only when all of these are clear.
        if (dy > 1.2) {
            if (wallAhead) { breakTarget = chooseWallBreak(level, myPos, facing); return Action.BREAK; }
            if (isGapAhead(level, facing)) return Action.BRIDGE;
            if (headBlocked || head2Blocked) {
                breakTarget = chooseOverheadBreak(level, myPos);
                if (breakTarget != null) return Action.BREAK;
            }
            return Action.PILLAR_UP;
        }

        // A target more than 2.5 lower, with m_20280_ under 25, makes the zombie dig out the block
        // it stands on, unless that block's hardness is negative.
        if (dy < -2.5 && zombie.m_20280_(target) < 25 && floorSolid) {
            float hardness = getHardness(level, myPos.m_7495_());
            if (hardness >= 0) { breakTarget = myPos.m_7495_(); return Action.BREAK; }
        }

        // A blocked feet cell under a clear head cell is a one-block step, so the zombie hops up
        // rather than digging.
        if (isBlocking(level, frontFeet) && !isBlocking(level, frontHead))
            return Action.CLIMB;

        if (wallAhead) { breakTarget = chooseWallBreak(level, myPos, facing); return Action.BREAK; }
        if (isGapAhead(level, facing)) return Action.BRIDGE;

        // nextStep is the same cell as frontFeet. An open cell over a floor that is not standable
        // is bridged even when isGapAhead returned false.
        BlockPos nextStep      = myPos.m_121945_(facing);
        BlockPos nextStepFloor = nextStep.m_7495_();
        if (!isBlocking(level, nextStep) && !isStandable(level, nextStepFloor))
            return Action.BRIDGE;

        return Action.IDLE;
    }

    // ── 找逃生方块 ───────────────────────────────────────────────────

    private BlockPos findEscapeBlock(Level level, BlockPos myPos,
                                     LivingEntity target, boolean headBlocked) {
        // Digging up comes first when the head is blocked, then the wall toward the target, then
        // the softest diggable wall cell on any of the four sides.
        if (headBlocked) {
            BlockPos escape = chooseOverheadBreak(level, myPos);
            if (escape != null) return escape;
        }

        Direction toTarget = getFacingToTarget(target);
        BlockPos wallBreak = chooseWallBreak(level, myPos, toTarget);
        if (wallBreak != null) return wallBreak;

        BlockPos softest = null;
        float    softestH = Float.MAX_VALUE;
        for (Direction d : H_DIRS) {
            BlockPos b = chooseWallBreak(level, myPos, d);
            if (b != null) {
                float h = getHardness(level, b);
                if (h >= 0 && h < softestH) { softestH = h; softest = b; }
            }
        }
        return softest;
    }

    // ── 破坏方块选择 ─────────────────────────────────────────────────

    private BlockPos chooseOverheadBreak(Level level, BlockPos myPos) {
        // The three cells above the feet are checked from the lowest up. The first with m_60795_
        // false and non-negative hardness is returned, so an undiggable lower cell is skipped
        // rather than stopping the search.
        BlockPos myHead  = myPos.m_7494_();
        BlockPos myHead2 = myHead.m_7494_();
        BlockPos myHead3 = myHead2.m_7494_();

        if (isSolid(level, myHead)  && getHardness(level, myHead)  >= 0)
            return myHead;
        if (isSolid(level, myHead2) && getHardness(level, myHead2) >= 0)
            return myHead2;
        if (isSolid(level, myHead3) && getHardness(level, myHead3) >= 0)
            return myHead3;
        return null;
    }

    private BlockPos chooseWallBreak(Level level, BlockPos myPos, Direction dir) {
        // With both cells solid and diggable, the head-level one is returned first; null means
        // neither can be dug.
        BlockPos feet = myPos.m_121945_(dir);
        BlockPos head = feet.m_7494_();
        if (isSolid(level, head) && getHardness(level, head) >= 0) return head;
        if (isSolid(level, feet) && getHardness(level, feet) >= 0) return feet;
        return null;
    }

    // ── 工具 ───────────────────────────────────────────────────────

    private boolean isBlocking(Level lv, BlockPos pos) {
        // Blocking needs m_60795_ false and a m_60812_ shape that is not m_83281_, whereas isSolid
        // tests only m_60795_.
        BlockState s = lv.m_8055_(pos);
        if (s.m_60795_()) return false;
        return !s.m_60812_(lv, pos).m_83281_();
    }

    private boolean isStandable(Level lv, BlockPos pos) {
        BlockState s = lv.m_8055_(pos);
        if (s.m_60795_()) return false;
        return s.m_60783_(lv, pos, Direction.UP);
    }

    private boolean isSolid(Level lv, BlockPos pos) {
        return !lv.m_8055_(pos).m_60795_();
    }

    private float getHardness(Level lv, BlockPos pos) {
        // A negative result marks a block that every caller in this class refuses to dig.
        return lv.m_8055_(pos).m_60800_(lv, pos);
    }

    // ── 执行 ────────────────────────────────────────────────────────

    private void execute(Action action, LivingEntity target, Level level) {
        switch (action) {
            case BREAK       -> tickBreak(level);
            case PILLAR_UP   -> tickPillarStart(target, level);
            case BRIDGE      -> tickBridge(target, level);
            case CLIMB       -> tickClimb();
            default          -> { }
        }
    }

    private void tickBreak(Level level) {
        if (breakTarget == null) return;
        // A block that has turned m_60795_ or become undiggable since it was chosen ends the dig
        // and clears its stage.
        if (level.m_8055_(breakTarget).m_60795_()) { resetBreak(); return; }

        float hardness = getHardness(level, breakTarget);
        if (hardness < 0) { resetBreak(); return; }

        zombie.m_21563_().m_24946_(
                breakTarget.m_123341_() + 0.5,
                breakTarget.m_123342_() + 0.5,
                breakTarget.m_123343_() + 0.5);

        float speed = hardness == 0 ? 1.2f : BREAK_SPEED / Math.max(0.1f, hardness);
        breakProgress += speed;
        level.m_6801_(zombie.m_19879_(), breakTarget,
                Math.min(9, (int)(breakProgress * 10)));

        // On every fourth tick the zombie swings and plays a sound whose pitch is varied with
        // m_217043_.
        if (zombie.f_19797_ % 4 == 0) {
            zombie.m_6674_(InteractionHand.MAIN_HAND);
            zombie.m_5496_(SoundEvents.f_12599_, 0.6f,
                    0.85f + zombie.m_217043_().m_188501_() * 0.3f);
        }

        if (breakProgress >= 1.0f) {
            level.m_46961_(breakTarget, true);
            resetBreak();
            // The two ticks of actionDelay keep analyze from running again right after the break.
            actionDelay = 2;
        }
    }

    private void continueBreak(Level level) {
        // Uses the same progress rule as tickBreak during actionDelay, but does not turn the head
        // or play the sound, and finishing sets no new delay.
        if (breakTarget == null) return;
        if (level.m_8055_(breakTarget).m_60795_()) { resetBreak(); return; }

        float hardness = getHardness(level, breakTarget);
        if (hardness < 0) { resetBreak(); return; }

        float speed = hardness == 0 ? 1.2f : BREAK_SPEED / Math.max(0.1f, hardness);
        breakProgress += speed;
        level.m_6801_(zombie.m_19879_(), breakTarget,
                Math.min(9, (int)(breakProgress * 10)));

        if (zombie.f_19797_ % 4 == 0)
            zombie.m_6674_(InteractionHand.MAIN_HAND);

        if (breakProgress >= 1.0f) {
            level.m_46961_(breakTarget, true);
            resetBreak();
        }
    }

    private void resetBreak() {
        // -1 clears the stage shown for the old block; without it the stage would stay visible
        // after breakTarget changes.
        if (breakTarget != null)
            zombie.m_9236_().m_6801_(zombie.m_19879_(), breakTarget, -1);
        breakTarget    = null;
        breakProgress  = 0;
    }

    /**
     * 垂直搭梯子
     */
    private void tickPillarStart(LivingEntity target, Level level) {
        if (!ZombieConfig.COMMON.enableBuilding.get()) return;
        // Until building is enabled and m_20096_ holds, nothing happens, and analyze keeps
        // returning PILLAR_UP.
        if (!zombie.m_20096_()) return;

        // With the ground top at 64, a target at 140 needs 76, which is more than MAX_PILLAR, so
        // no pillar starts.
        double heightNeeded = target.m_20186_() - findGroundY(level);
        if (heightNeeded > MAX_PILLAR) return;

        BlockPos myHead = zombie.m_20183_().m_7494_();
        // A blocked head leads to choosing a block above to dig instead of jumping.
        if (isBlocking(level, myHead)) {
            breakTarget = chooseOverheadBreak(level, zombie.m_20183_());
            return;
        }

        double dx  = target.m_20185_() - zombie.m_20185_();
        double dz  = target.m_20189_() - zombie.m_20189_();
        // The push points at the target: dx 3 and dz 4 give length 5 and a push of 0.072 and
        // 0.096. At zero length dx and dz stay 0 rather than being divided.
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len > 0) { dx /= len; dz /= len; }

        zombie.m_20334_(dx * 0.12, 0.42, dz * 0.12);
        zombie.f_19812_ = true;
        jumpInitiated = true;
        // tickPillarJump first runs once these two ticks have passed.
        actionDelay   = 2;
    }

    private void tickPillarJump(Level level) {
        double vy = zombie.m_20184_().f_82480_;
        // Once vertical speed is 0.05 or less while still airborne, a block is placed in the cell
        // below if m_60795_ holds there. jumpCooldown and the configured buildDelay then pause the
        // goal.
        if (vy <= 0.05 && !zombie.m_20096_()) {
            BlockPos pillarPos = zombie.m_20183_().m_7495_();
            if (level.m_8055_(pillarPos).m_60795_())
                level.m_46597_(pillarPos, Blocks.f_50652_.m_49966_());
            jumpInitiated  = false;
            jumpCooldown   = 4;
            actionDelay    = ZombieConfig.COMMON.buildDelay.get();
        }
        // Landing first ends the attempt with a cooldown of 5. The jumpInitiated test stops a tick
        // that has just placed a block from also taking this branch.
        if (zombie.m_20096_() && jumpInitiated) {
            jumpInitiated = false;
            jumpCooldown  = 5;
        }
    }

    private void tickBridge(LivingEntity target, Level level) {
        if (!ZombieConfig.COMMON.enableBuilding.get()) return;
        Direction facing = getFacingToTarget(target);
        // The block goes below the cell ahead toward the target, only where m_60795_ holds, but
        // buildDelay is applied either way.
        BlockPos  gapPos = zombie.m_20183_().m_121945_(facing).m_7495_();
        if (level.m_8055_(gapPos).m_60795_())
            level.m_46597_(gapPos, Blocks.f_50652_.m_49966_());
        actionDelay = ZombieConfig.COMMON.buildDelay.get();
    }

    private void tickClimb() {
        // Only from the ground: horizontal velocity is kept, vertical velocity is set to 0.42, and
        // the goal is locked for 4 ticks.
        if (zombie.m_20096_()) {
            zombie.m_20334_(zombie.m_20184_().f_82479_, 0.42, zombie.m_20184_().f_82481_);
            zombie.f_19812_ = true;
            actionDelay = 4;
        }
    }

    private Direction getFacingToTarget(LivingEntity target) {
        // The larger of |dx| and |dz| picks the axis, and ties go to x. For example dx 3 and dz -2
        // give EAST, while a target straight above gives WEST because dx > 0 fails.
        double dx = target.m_20185_() - zombie.m_20185_();
        double dz = target.m_20189_() - zombie.m_20189_();
        if (Math.abs(dx) >= Math.abs(dz))
            return dx > 0 ? Direction.EAST : Direction.WEST;
        else
            return dz > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    private boolean isGapAhead(Level lv, Direction dir) {
        // True only on the ground, when the cell below the one ahead is not standable but a
        // standable cell lies 1 to 3 below it. A deeper or bottomless drop leaves depth at 4 and
        // returns false.
        if (!zombie.m_20096_()) return false;
        BlockPos frontDown = zombie.m_20183_().m_121945_(dir).m_7495_();
        if (isStandable(lv, frontDown)) return false;
        int depth = 0;
        BlockPos check = frontDown;
        for (int i = 0; i < 4; i++) {
            if (isStandable(lv, check)) break;
            check = check.m_7495_();
            depth++;
        }
        return depth <= 3;
    }

    private double findGroundY(Level lv) {
        // Returns the top face of the first standable cell below the feet, so standing on a block
        // at y 69 gives 70.0. If none is found within MAX_PILLAR cells, it returns the zombie's
        // own m_20186_.
        BlockPos check = zombie.m_20183_().m_7495_();
        for (int i = 0; i < MAX_PILLAR; i++) {
            if (isStandable(lv, check)) return check.m_123342_() + 1.0;
            check = check.m_7495_();
        }
        return zombie.m_20186_();
    }

    private void handleStuck(Level level, LivingEntity target) {
        // The position is sampled every 20 ticks, and two matching samples in a row (40 ticks
        // unmoved) trigger an escape unless a pillar jump is underway.
        if (zombie.f_19797_ % 20 != 0) return;
        BlockPos cur = zombie.m_20183_();
        if (cur.equals(lastPos)) {
            stuckChecks++;
            if (stuckChecks >= 2 && !jumpInitiated) {
                BlockPos toBreak = findEscapeBlock(level, cur, target, isBlocking(level, cur.m_7494_()));
                if (toBreak != null) {
                    // A different block restarts progress and clears the old crack stage.
                    if (!toBreak.equals(breakTarget)) resetBreak();
                    breakTarget   = toBreak;
                    escapeTarget  = toBreak;
                } else if (zombie.m_20096_()) {
                    // With nothing diggable, a grounded zombie jumps in place and keeps its
                    // horizontal velocity.
                    zombie.m_20334_(zombie.m_20184_().f_82479_, 0.42, zombie.m_20184_().f_82481_);
                    zombie.f_19812_ = true;
                }
                // The count restarts after each attempt, so another two matching samples are
                // needed before the next one.
                stuckChecks = 0;
            }
        } else {
            stuckChecks = 0;
        }
        lastPos = cur;
    }
}
