// Stands in for the host (Minecraft): a zombie, which burns by day.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        f_21345_.m_25352_(1, new BreakDoorGoal(this));
        f_21345_.m_25352_(2, new ZombieAttackGoal(this, 1.0, false));
    }

    public Zombie(Level level) { this(EntityType.ZOMBIE, level); }

    @Override
    protected void aiStep() {
        // Any day sets it alight here; Minecraft also needs open sky and no helmet.
        if (m_9236_().isDay()) setSecondsOnFire(8);
        super.aiStep();
    }
}
