/*
 * Declares the mod's common settings as a Forge config spec, grouped into TOML sections from
 * general through compat. The static block builds the spec and the Common holder in one pass, so
 * every value field in COMMON is bound to COMMON_SPEC, which ZomBuildMod registers as
 * zombuild-common.toml. Most readers call get() on each use, while setupZombie copies the
 * reinforcement radius and memory duration into each zombie once.
 */
package com.mirelio.zombuild;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public final class ZombieConfig {

    public static final Common COMMON;
    public static final net.minecraftforge.common.ForgeConfigSpec COMMON_SPEC;

    static {
        // configure runs the Common constructor on the builder, builds the spec from the keys it
        // defined and returns both as a pair.
        final Pair<Common, ForgeConfigSpec> common =
                new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON = common.getLeft();
        COMMON_SPEC = common.getRight();
    }

    public static class Common {

        // ── Основные настройки ──────────────────────────────────────────────
        public final ForgeConfigSpec.DoubleValue followRange;
        public final ForgeConfigSpec.BooleanValue immuneToSun;

        // ── Строительство ────────────────────────────────────────────────────
        public final ForgeConfigSpec.BooleanValue enableBuilding;
        public final ForgeConfigSpec.IntValue     buildDelay;

        // ── Разрушение блоков ────────────────────────────────────────────────
        public final ForgeConfigSpec.BooleanValue enableBlockBreaking;
        public final ForgeConfigSpec.DoubleValue  breakSpeedMultiplier;

        // ── Уничтожение источников света ─────────────────────────────────────
        public final ForgeConfigSpec.BooleanValue enableLightDestruction;
        public final ForgeConfigSpec.IntValue     lightSearchRadius;

        // ── Транспорт ────────────────────────────────────────────────────────
        public final ForgeConfigSpec.BooleanValue enableVehicleBreaking;

        // ── Память ───────────────────────────────────────────────────────────
        public final ForgeConfigSpec.BooleanValue enableMemory;
        public final ForgeConfigSpec.IntValue     memoryDuration;

        // ── Вызов подкрепления ───────────────────────────────────────────────
        public final ForgeConfigSpec.BooleanValue enableReinforcements;
        public final ForgeConfigSpec.DoubleValue  reinforcementRadius;

        // ── Совместимость с другими модами ────────────────────────────────────
        public final ForgeConfigSpec.BooleanValue applyToModdedZombies;

        /**
         * Each push opens a TOML table named by its argument and the matching pop closes it, so
         * every key lands in its table, e.g. breaking.breakSpeedMultiplier; a missing pop would
         * nest the following sections.
         */
        Common(ForgeConfigSpec.Builder builder) {

            builder.comment("=== Zombie Build & Break — общие настройки ===").push("general");

            // Arguments are default, minimum and maximum: 100 blocks, allowed from 10 to 256.
            followRange = builder
                    .comment("Дальность обнаружения игрока (ванильно: 35)")
                    .defineInRange("followRange", 100.0D, 10.0D, 256.0D);

            // Read each tick in onLivingTick rather than at setup.
            immuneToSun = builder
                    .comment("Зомби не горят на солнце")
                    .define("immuneToSun", true);

            builder.pop();

            // ── Строительство ────────────────────────────────────────────────
            builder.comment("=== Строительство ===").push("building");

            enableBuilding = builder
                    .comment("Разрешить зомби строить мосты и столбы")
                    .define("enableBuilding", true);

            // Default 12 ticks between blocks, about 0.6 s; allowed 1 to 100 ticks.
            buildDelay = builder
                    .comment("Задержка между укладкой блоков (в тиках)")
                    .defineInRange("buildDelay", 12, 1, 100);

            builder.pop();

            // ── Разрушение ───────────────────────────────────────────────────
            builder.comment("=== Разрушение блоков ===").push("breaking");

            // Checked both when ZombieBreakGoal starts and while it continues, so turning it off
            // stops digging in progress.
            enableBlockBreaking = builder
                    .comment("Разрешить зомби ломать блоки на пути к игроку")
                    .define("enableBlockBreaking", true);

            // Scales per-tick progress in ZombieBreakGoal, so 2.0 halves break time and 0.1 makes
            // it ten times slower.
            breakSpeedMultiplier = builder
                    .comment("Множитель скорости разрушения (1.0 = нормально)")
                    .defineInRange("breakSpeedMultiplier", 1.0D, 0.1D, 10.0D);

            builder.pop();

            // ── Источники света ───────────────────────────────────────────────
            builder.comment("=== Уничтожение источников света ===").push("lights");

            enableLightDestruction = builder
                    .comment("Разрешить зомби уничтожать факелы и другие источники света")
                    .define("enableLightDestruction", true);

            // Radius in blocks, default 8, allowed 2 to 24.
            lightSearchRadius = builder
                    .comment("Радиус поиска источников света (блоков)")
                    .defineInRange("lightSearchRadius", 8, 2, 24);

            builder.pop();

            // ── Транспорт ────────────────────────────────────────────────────
            builder.comment("=== Транспорт ===").push("vehicles");

            // Read each time ZombieBreakVehicleGoal decides whether to start or continue.
            enableVehicleBreaking = builder
                    .comment("Разрешить зомби ломать лодки и вагонетки")
                    .define("enableVehicleBreaking", true);

            builder.pop();

            // ── Память ───────────────────────────────────────────────────────
            builder.comment("=== Память о позиции игрока ===").push("memory");

            enableMemory = builder
                    .comment("Зомби помнит последнюю позицию игрока и идёт туда")
                    .define("enableMemory", true);

            // Default 200 ticks is 10 seconds; the allowed 20 to 1200 ticks span 1 to 60 seconds;
            // read once per zombie at setup.
            memoryDuration = builder
                    .comment("Сколько тиков зомби помнит позицию (20 тиков = 1 сек)")
                    .defineInRange("memoryDuration", 200, 20, 1200);

            builder.pop();

            // ── Подкрепление ─────────────────────────────────────────────────
            builder.comment("=== Призыв подкрепления ===").push("reinforcements");

            // Checked by ZombieAlertGoal before every trigger.
            enableReinforcements = builder
                    .comment("Зомби оповещают друг друга об игроке поблизости")
                    .define("enableReinforcements", true);

            // Read once per zombie at setup and used to grow its bounding box on every side;
            // default 16, allowed 4 to 64.
            reinforcementRadius = builder
                    .comment("Радиус оповещения (блоков)")
                    .defineInRange("reinforcementRadius", 16.0D, 4.0D, 64.0D);

            builder.pop();

            // ── Совместимость с другими модами ───────────────────────────────
            builder.comment("=== Совместимость с другими модами ===").push("compat");

            // Only gates which non-Zombie mobs pass the join check in ZomBuildMod; the two comment
            // strings become two comment lines above the key.
            applyToModdedZombies = builder
                    .comment(
                            "Применять поведение к зомби из других модов",
                            "Определяется по имени класса или EntityType-ключу, содержащему 'zombie'")
                    .define("applyToModdedZombies", true);

            builder.pop();
        }
    }
}
