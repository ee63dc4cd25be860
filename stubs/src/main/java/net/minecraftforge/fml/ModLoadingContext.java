// Stands in for the host (Forge): registers a mod's config and loads it from the game dir.
package net.minecraftforge.fml;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    /** Loads config/fileName under the game dir: run/, or the system property gameDir. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        spec.load(Path.of(System.getProperty("gameDir", "run"), "config", fileName));
    }
}
