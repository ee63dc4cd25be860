// Stands in for the host (Minecraft): keeps the point a mob looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private double x, y, z;

    /** setLookAt */
    public void m_24946_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setLookAt */
    public void m_148051_(Entity e) { m_24946_(e.m_20185_(), e.m_20186_(), e.m_20189_()); }

    /** setLookAt */
    public void m_24960_(Entity e, float maxYaw, float maxPitch) { m_148051_(e); }
}
