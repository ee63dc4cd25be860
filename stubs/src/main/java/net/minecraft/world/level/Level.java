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

    /** getNearestPlayer: the nearest living player within the distance */
    public Player m_45930_(Entity from, double distance) {
        Player nearest = null;
        for (Player p : m_6443_(Player.class, from.m_20191_().m_82400_(distance), Entity::m_6084_))
            if (p.m_20280_(from) <= distance * distance
                    && (nearest == null || p.m_20280_(from) < nearest.m_20280_(from)))
                nearest = p;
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
