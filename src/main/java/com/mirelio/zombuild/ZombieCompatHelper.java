package com.mirelio.zombuild;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Утилита для определения «зомби-подобных» мобов из других модов.
 * Моб должен быть LivingEntity и подходить под один из признаков:
 *   1. Наследует Zombie.
 *   2. Имя класса содержит «zombie».
 *   3. Реестровое имя типа содержит «zombie».
 */
public final class ZombieCompatHelper {

    private ZombieCompatHelper() {}

    /**
     * Non-living entities return false before any name checks run.
     */
    public static boolean isZombieLike(Entity entity) {
        if (!(entity instanceof LivingEntity)) return false;

        // Уже Zombie
        if (entity instanceof Zombie) return true;

        // Имя класса содержит zombie
        String className = entity.getClass().getSimpleName().toLowerCase();
        // The name is lowercased, so any casing of "zombie" anywhere in the simple class name
        // matches.
        if (className.contains("zombie")) return true;

        // Реестровый ключ содержит zombie
        String typeKey = EntityType.m_20613_(entity.m_6095_()).m_135815_().toLowerCase();
        // The registry key string is lowercased the same way before the substring test.
        if (typeKey.contains("zombie")) return true;

        return false;
    }
}
