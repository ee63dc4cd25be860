// Stands in for the host (Minecraft and Forge): loads the mod named in META-INF/mods.toml and runs
// a small world, printing what happens in it.
package examplehost;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.common.Mod;

public class ExampleHost {
    static final Block STONE = new Block(1.5f, 0, true), DIRT = new Block(0.5f, 0, true),
            TORCH = new Block(0f, 14, false);
    static final Map<Block, String> NAMES = Map.of(STONE, "stone", DIRT, "dirt", TORCH, "torch",
            Blocks.f_50652_, "cobblestone");
    static int tick;

    public static void main(String[] args) throws Exception {
        loadMod();
        Level level = new Level(false) {
            @Override
            public boolean m_46597_(BlockPos pos, BlockState state) {
                if (tick > 0) log("placed " + NAMES.get(state.getBlock()) + " at " + pos);
                return super.m_46597_(pos, state);
            }

            @Override
            public boolean m_46961_(BlockPos pos, boolean drop) {
                log("broke " + NAMES.get(m_8055_(pos).getBlock()) + " at " + pos);
                return super.m_46961_(pos, drop);
            }
        };
        level.setDay(true);
        // A stone floor three deep with a pit at x 11..12, a dirt wall at x 8 and a raised platform
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-10, -2, -5), new BlockPos(24, 0, 5)))
            if (p.m_123342_() < -1 || p.m_123341_() < 11 || p.m_123341_() > 12) level.m_46597_(p, STONE.m_49966_());
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(8, 1, -5), new BlockPos(8, 3, 5)))
            level.m_46597_(p, DIRT.m_49966_());
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(15, 1, -1), new BlockPos(17, 2, 1)))
            level.m_46597_(p, STONE.m_49966_());
        // Lights and vehicles: a torch and a boat near a zombie, no player about
        level.m_46597_(new BlockPos(4, 1, 2), TORCH.m_49966_());
        Zombie first = spawn(level, new Zombie(level), -0.5, 1, 0.5);
        spawn(level, new Boat(level), -5.5, 1, 0.5);
        run(level, 200);
        // A player arrives on the platform, with a second zombie near the first
        Player player = spawn(level, new Player(level), 16.5, 3, 0.5);
        spawn(level, new Zombie(level), first.m_20185_() - 3, 1, first.m_20189_() - 3);
        run(level, 170);
        // The player leaves: the zombies go where they saw them last
        log("player leaves");
        player.discard();
        run(level, 200);
        for (Entity e : level.getEntities())
            if (e instanceof Zombie z && z.m_6084_())
                System.out.printf("zombie %d ends at %.1f %.1f %.1f%n", z.m_19879_(), z.m_20185_(), z.m_20186_(), z.m_20189_());
    }

    /** Reads the mod id from mods.toml and constructs the class annotated @Mod with that id. */
    static void loadMod() throws Exception {
        URL manifest = ExampleHost.class.getClassLoader().getResource("META-INF/mods.toml");
        Config toml = TomlFormat.instance().createParser().parse(manifest);
        String modId = toml.<List<Config>>get("mods").get(0).get("modId");
        Path root = Path.of(manifest.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, ExampleHost.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    System.out.println("loading " + modId + ": " + type.getName());
                    type.getConstructor().newInstance();
                }
            }
        }
    }

    static <T extends Entity> T spawn(Level level, T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Ticks the world, printing each entity hurt or killed and each target taken. */
    static void run(Level level, int ticks) {
        Map<Entity, Float> health = new HashMap<>();
        Map<Mob, LivingEntity> targets = new HashMap<>();
        for (int i = 0; i < ticks; i++) {
            for (Entity e : level.getEntities()) {
                health.put(e, e.getHealth());
                if (e instanceof Mob m) targets.put(m, m.m_5448_());
            }
            tick++;
            level.tick();
            for (Entity e : level.getEntities()) {
                if (e.getHealth() < health.get(e))
                    log(name(e) + (e.m_6084_() ? " hurt, health " + e.getHealth() : " killed"));
                if (e instanceof Mob m && m.m_5448_() != targets.get(m) && m.m_5448_() != null)
                    log(name(m) + " targets " + name(m.m_5448_()));
            }
        }
    }

    static String name(Entity e) {
        return e.getClass().getSimpleName().toLowerCase() + " " + e.m_19879_();
    }

    static void log(String line) { System.out.println("tick " + tick + ": " + line); }
}
