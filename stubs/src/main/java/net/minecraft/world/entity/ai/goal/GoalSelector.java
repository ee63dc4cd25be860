// Stands in for the host (Minecraft): starts, stops and ticks goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    /** addGoal */
    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    /** getAvailableGoals: the live set */
    public Set<WrappedGoal> m_148105_() { return goals; }

    public void tick() {
        List<WrappedGoal> all = new ArrayList<>(goals);
        all.sort(Comparator.comparingInt(w -> w.priority));
        for (WrappedGoal w : all)
            if (w.running && !w.m_26015_().m_8045_()) stop(w);
        locks.values().removeIf(w -> !w.running || !goals.contains(w));
        for (WrappedGoal w : all) {
            if (w.running || !flagsFree(w) || !w.m_26015_().m_8036_()) continue;
            for (Goal.Flag f : w.m_26015_().getFlags()) {
                WrappedGoal holder = locks.get(f);
                // The current holder is stopped without asking whether it can be interrupted, a
                // check Minecraft makes before one goal replaces another.
                if (holder != null) stop(holder);
                locks.put(f, w);
            }
            w.running = true;
            w.m_26015_().m_8056_();
        }
        for (WrappedGoal w : all)
            if (w.running) w.m_26015_().m_8037_();
    }

    private boolean flagsFree(WrappedGoal w) {
        for (Goal.Flag f : w.m_26015_().getFlags()) {
            WrappedGoal holder = locks.get(f);
            if (holder != null && holder.priority <= w.priority) return false;
        }
        return true;
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.m_26015_().m_8041_();
        locks.values().removeIf(h -> h == w);
    }
}
