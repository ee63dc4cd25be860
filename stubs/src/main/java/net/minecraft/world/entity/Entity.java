// Stands in for the host (Minecraft): an entity that ticks, moves, burns and can be hurt.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Every entity here has 20 health, and damage lands at once with no armor or invulnerability
 * ticks; in Minecraft only living entities have health, taken from their max health attribute.
 */
public abstract class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final EntityType<?> type;
    private final Level level;
    private final DamageSources damageSources = new DamageSources();
    /** tickCount */
    public int f_19797_;
    /** hasImpulse */
    public boolean f_19812_;
    private double x, y, z;
    private Vec3 motion = new Vec3(0, 0, 0);
    private boolean onGround, removed;
    private float health = 20f;
    private int fireTicks;
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public EntityType<?> m_6095_() { return type; }
    public DamageSources m_269291_() { return damageSources; }
    /**
     * Plays nothing in this stub; Minecraft plays the sound at the entity.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { }

    /** isAlive */
    public boolean m_6084_() { return !removed && health > 0; }

    public void discard() { removed = true; }

    public float getHealth() { return health; }

    /** hurt */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        health = Math.max(0f, health - amount);
        return true;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }

    /** getBoundingBox */
    public AABB m_20191_() {
        double r = type.width / 2;
        return new AABB(x - r, y, z - r, x + r, y + type.height, z + r);
    }

    public float m_20205_() { return type.width; }

    /** distanceToSqr */
    public double m_20280_(Entity o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_20096_() { return onGround; }
    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double mx, double my, double mz) { motion = new Vec3(mx, my, mz); }

    public boolean startRiding(Entity vehicle) {
        // Always succeeds and never carries the rider along with its vehicle, unlike Minecraft,
        // which can refuse a ride.
        this.vehicle = vehicle;
        return true;
    }

    public boolean m_20159_() { return vehicle != null; }
    public void m_8127_() { vehicle = null; }

    public void setSecondsOnFire(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public boolean m_6060_() { return fireTicks > 0; }
    public void m_20095_() { fireTicks = 0; }

    /** One tick in the host's order: living event, fire, AI, then movement. */
    public void tick() {
        f_19797_++;
        if (this instanceof LivingEntity living)
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
        if (fireTicks > 0) {
            fireTicks--;
            if (f_19797_ % 20 == 0) m_6469_(new DamageSource(null), 1f);
        }
        aiStep();
        move();
    }

    protected void aiStep() { }

    /** True when no cell that the box would take at x, y, z blocks. */
    public boolean fits(double x, double y, double z) {
        double r = type.width / 2;
        for (BlockPos p : BlockPos.m_121940_(BlockPos.containing(x - r, y, z - r),
                BlockPos.containing(x + r - 1e-3, y + type.height - 1e-3, z + r - 1e-3)))
            if (!level.m_8055_(p).m_60812_(level, p).m_83281_()) return false;
        return true;
    }

    /** Moves by mx, then by mz, each where the box fits; false when it moved neither way. */
    public boolean walk(double mx, double mz) {
        boolean moved = false;
        // There is no step-up here, so a mob cannot climb a block it walks into, where Minecraft
        // lets it step up about half a block.
        if (mx != 0 && fits(x + mx, y, z)) { x += mx; moved = true; }
        if (mz != 0 && fits(x, y, z + mz)) { z += mz; moved = true; }
        return moved;
    }

    /** Applies the delta movement with gravity, in half-block steps stopped by blocking cells. */
    private void move() {
        double mx = motion.f_82479_, my = motion.f_82480_, mz = motion.f_82481_;
        walk(mx, mz);
        onGround = false;
        int steps = (int) Math.ceil(Math.abs(my) / 0.5);
        for (int i = 0; i < steps; i++) {
            double next = y + my / steps;
            if (fits(x, next, z)) { y = next; continue; }
            if (my < 0) { y = Math.floor(next) + 1; onGround = true; }
            else y = Math.floor(next + type.height) - type.height;
            my = 0;
            break;
        }
        motion = new Vec3(mx * 0.6, (my - 0.08) * 0.98, mz * 0.6);
    }
}
