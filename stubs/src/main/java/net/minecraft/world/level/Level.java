// Stands in for the host (Minecraft): a world of blocks and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, Integer> cracks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private boolean day;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    /** isClientSide */
    public boolean m_5776_() { return clientSide; }

    /** getBlockState: air where none is set */
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    /** destroyBlock: the block becomes air */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        cracks.remove(pos);
        return blocks.remove(pos) != null;
    }

    /** destroyBlockProgress: keeps the last crack stage; -1 clears it */
    public void m_6801_(int entityId, BlockPos pos, int stage) {
        if (stage < 0) cracks.remove(pos);
        else cracks.put(pos, stage);
    }

    /** The crack stage at pos, -1 when there is none. */
    public int getCrack(BlockPos pos) { return cracks.getOrDefault(pos, -1); }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e)))
                found.add(type.cast(e));
        return found;
    }

    /** getEntities */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = m_6443_(Entity.class, box, filter);
        found.remove(except);
        return found;
    }

    /** getNearestPlayer to a point: the nearest living player within the distance, leaving out
     * creative players when noCreative is true */
    public Player m_45924_(double x, double y, double z, double distance, boolean noCreative) {
        Player nearest = null;
        double best = distance * distance;
        for (Entity e : entities) {
            double dx = e.m_20185_() - x, dy = e.m_20186_() - y, dz = e.m_20189_() - z;
            double d = dx * dx + dy * dy + dz * dz;
            if (e instanceof Player p && p.m_6084_() && !(noCreative && p.creative) && d <= best) {
                nearest = p;
                best = d;
            }
        }
        return nearest;
    }

    /** addFreshEntity: posts EntityJoinLevelEvent, then adds it */
    public boolean addFreshEntity(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return entities.add(entity);
    }

    public List<Entity> getEntities() { return entities; }

    /** Ticks every living entity once. */
    public void tick() {
        for (Entity e : new ArrayList<>(entities))
            if (e.m_6084_()) e.tick();
    }

    public boolean isDay() { return day; }

    public void setDay(boolean day) { this.day = day; }
}
