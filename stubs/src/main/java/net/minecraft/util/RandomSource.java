// Stands in for the host (Minecraft): a random source over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    /** nextFloat */
    public float m_188501_() { return random.nextFloat(); }
}
