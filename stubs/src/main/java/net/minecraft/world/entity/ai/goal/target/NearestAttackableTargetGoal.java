// Stands in for the host (Minecraft): targets the nearest living entity of a class in follow range,
// never a creative player.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> type;
    private T found;

    /**
     * mustSee is ignored, so walls hide nothing, and each canUse call searches, unlike Minecraft,
     * which tests sight and searches at random intervals.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {
        this.mob = mob;
        this.type = type;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private double range() { return mob.m_21051_(Attributes.f_22277_).getValue(); }

    @Override
    public boolean m_8036_() {
        double r = range();
        found = mob.m_9236_().m_6443_(type, mob.m_20191_().m_82400_(r),
                        e -> e != mob && e.m_6084_() && e.m_20280_(mob) <= r * r
                                && !(e instanceof Player p && p.creative)).stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(mob))).orElse(null);
        return found != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_() && t.m_20280_(mob) <= range() * range();
    }

    @Override
    public void m_8056_() { mob.m_6710_(found); }

    @Override
    public void m_8041_() { mob.m_6710_(null); }
}
