/*
 * Static helpers over one shared Random: uniform floats in [0,1), in a range or around a centre,
 * and the absolute value of a Gaussian draw; setSeed makes later draws repeatable.
 */
package com.tellelix.view.emojiRain;

import java.util.Random;

/**
 * 随机数
 */
public class Randoms {

    private static Random random = new Random();

    public static void setSeed(long seed) {
        random.setSeed(seed);
    }

    public static float floatStandard() {
        return random.nextFloat();
    }

    public static float floatAround(float around, float range) {
        // For example, floatAround(5, 2) draws from [3, 7).
        return floatInRange(around - range, around + range);
    }

    public static float floatInRange(float min, float max) {
        return min + (max - min) * floatStandard();
    }

    public static double positiveGaussian() {
        return Math.abs(random.nextGaussian());
    }

}
