// Stands in for the host (Minecraft): the sound the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    /** a zombie sound played while breaking */
    public static final SoundEvent f_12599_ = new SoundEvent();
}
