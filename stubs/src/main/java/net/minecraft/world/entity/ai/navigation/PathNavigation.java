// Stands in for the host (Minecraft): walks a mob straight toward its destination.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private final Mob mob;
    private double x, z, speed;
    private boolean moving, blocked;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /** moveTo an entity */
    public boolean m_5624_(Entity e, double speed) {
        return m_26519_(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed);
    }

    /** moveTo a point */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.x = x;
        this.z = z;
        this.speed = speed;
        moving = true;
        blocked = false;
        return true;
    }

    /** stop */
    public void m_26573_() { moving = false; }

    /** isDone: no destination, arrived or blocked */
    public boolean m_26571_() { return !moving || blocked; }

    /** Walks about 0.2 x speed toward the destination where the mob's box fits. */
    public void tick() {
        if (!moving) return;
        double dx = x - mob.m_20185_(), dz = z - mob.m_20189_(), d = Math.sqrt(dx * dx + dz * dz);
        if (d < 0.1) { moving = false; return; }
        double step = Math.min(d, 0.2 * speed);
        blocked = !mob.walk(dx / d * step, dz / d * step);
    }
}
