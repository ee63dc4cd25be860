/*
 * Base class for the mod tests. load writes config/zombuild-common.toml into a JUnit temporary
 * game folder, and start then sets the gameDir system property, constructs ZomBuildMod and lays a
 * stone floor at y 0 from x -40 to 40 and z -12 to 12. A test must call load or start before it
 * spawns anything, because the floor and the mod's handlers only exist afterwards. The mod is
 * unregistered after each test, and also before a second start in the same test. Helpers place
 * blocks and entities, count blocks and step the shared level.
 */
package com.mirelio.zombuild;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod as the host does, on a stone floor at y 0, and ticks the level. */
abstract class ModTest {
    /**
     * Tests treat BEDROCK's first argument of -1 as a block that cannot be broken, and 0 as
     * breaking at once.
     */
    static final Block STONE = new Block(1.5f, 0, true), DIRT = new Block(0.5f, 0, true),
            TORCH = new Block(0f, 14, false), BEDROCK = new Block(-1f, 0, true);

    @TempDir
    Path gameDir;
    ZomBuildMod mod;
    /**
     * This is built with false, unlike the Level(true) in ZomBuildModTest whose zombie the mod
     * leaves alone.
     */
    Level level = new Level(false);

    /** Writes config/zombuild-common.toml with these lines, then starts the mod. */
    void load(String... toml) throws IOException {
        Path file = gameDir.resolve("config/zombuild-common.toml");
        Files.createDirectories(file.getParent());
        // The lines are joined with newlines, so load() with no arguments writes an empty file.
        Files.writeString(file, String.join("\n", toml));
        start();
    }

    void start() {
        // Without this, the previous mod instance would stay subscribed to EVENT_BUS and handle
        // the same events as the new one.
        if (mod != null) unload();
        // The property must be set before the constructor runs, because constructing the mod is
        // when it loads its config.
        System.setProperty("gameDir", gameDir.toString());
        mod = new ZomBuildMod();
        // Only the floor layer is refilled. Blocks and entities from an earlier start in the same
        // test remain.
        fill(-40, 0, -12, 40, 0, 12, STONE);
    }

    @AfterEach
    void unload() { MinecraftForge.EVENT_BUS.unregister(mod); }

    void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)))
            level.m_46597_(p, block.m_49966_());
    }

    Block block(int x, int y, int z) { return level.m_8055_(new BlockPos(x, y, z)).getBlock(); }

    /** How many blocks of this kind stand within 40 blocks of the origin. */
    long count(Block kind) {
        long n = 0;
        // The count also covers y -4 to 8, which takes in pits below the floor and pillars above
        // it.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-40, -4, -12), new BlockPos(40, 8, 12)))
            if (level.m_8055_(p).getBlock() == kind) n++;
        return n;
    }

    <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    Zombie zombie() { return spawn(new Zombie(level), 0.5, 1, 0.5); }

    Player player(double x, double y, double z) { return spawn(new Player(level), x, y, z); }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /**
     * Matches by isInstance on each wrapped goal, so a subclass of the type also counts.
     */
    static boolean has(GoalSelector goals, Class<?> type) {
        return goals.m_148105_().stream().anyMatch(w -> type.isInstance(w.m_26015_()));
    }
}
