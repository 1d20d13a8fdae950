// Stand-in for Minecraft 1.20.1: not the real program. Written from the calls the Brivania mod makes;
// only the members the mod calls or overrides, plus the host's part that drives them.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Runs goals by priority (lower number first). Each flag (MOVE, LOOK, JUMP, TARGET) is held by at
 * most one running goal; a waiting goal takes a flag from a running one only when it has a better
 * priority. Goals without flags run side by side.
 */
public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);
    private final EnumSet<Goal.Flag> disabled = EnumSet.noneOf(Goal.Flag.class);

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    // addGoal: kept sorted by priority, equal priorities in insertion order.
    public void m_25352_(int priority, Goal goal) {
        int i = 0;
        while (i < entries.size() && entries.get(i).priority <= priority) {
            i++;
        }
        entries.add(i, new Entry(priority, goal));
    }

    public void setControlFlag(Goal.Flag flag, boolean enabled) {
        if (enabled) {
            disabled.remove(flag);
        } else {
            disabled.add(flag);
        }
    }

    public void tick() {
        // End goals that can no longer go on or whose flags are switched off.
        for (Entry e : entries) {
            if (e.running && (usesDisabled(e) || !e.goal.m_8045_())) {
                stop(e);
            }
        }
        // Start waiting goals whose flags are free or can be taken over.
        for (Entry e : entries) {
            if (!e.running && !usesDisabled(e) && canTakeFlags(e) && e.goal.m_8036_()) {
                for (Goal.Flag flag : e.goal.getFlags()) {
                    Entry holder = locks.get(flag);
                    if (holder != null) {
                        stop(holder);
                    }
                    locks.put(flag, e);
                }
                e.running = true;
                e.goal.m_8056_();
            }
        }
        for (Entry e : entries) {
            if (e.running) {
                e.goal.m_8037_();
            }
        }
    }

    private boolean usesDisabled(Entry e) {
        for (Goal.Flag flag : e.goal.getFlags()) {
            if (disabled.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    private boolean canTakeFlags(Entry e) {
        for (Goal.Flag flag : e.goal.getFlags()) {
            Entry holder = locks.get(flag);
            if (holder != null && holder != e && e.priority >= holder.priority) {
                return false;
            }
        }
        return true;
    }

    private void stop(Entry e) {
        if (!e.running) {
            return;
        }
        e.running = false;
        e.goal.m_8041_();
        for (Goal.Flag flag : e.goal.getFlags()) {
            if (locks.get(flag) == e) {
                locks.remove(flag);
            }
        }
    }
}
