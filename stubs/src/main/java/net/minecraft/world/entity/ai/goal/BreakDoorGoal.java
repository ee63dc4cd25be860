// Stands in for the host (Minecraft): the vanilla door breaking, a plain goal here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class BreakDoorGoal extends Goal {
    public BreakDoorGoal(Mob mob) { }

    @Override
    public boolean m_8036_() { return false; }
}
