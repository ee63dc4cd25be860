// Stands in for the host (Minecraft): a mob with goals, a target, look control and navigation.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    /** goalSelector */
    public final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector */
    public final GoalSelector f_21346_ = new GoalSelector();
    private final LookControl lookControl = new LookControl();
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    protected Mob(EntityType<?> type, Level level) { super(type, level); }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public LookControl m_21563_() { return lookControl; }
    public PathNavigation m_21573_() { return navigation; }

    /** doHurtTarget: a melee hit of 3 */
    public boolean m_7327_(Entity target) {
        // Always deals 3 here, where Minecraft reads the attack damage attribute and adds
        // enchantments and knockback.
        return target.m_6469_(m_269291_().m_269333_(this), 3f);
    }

    @Override
    protected void aiStep() {
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
    }
}
