package net.minecraft;

/** Stand-in for Minecraft's math helper [MathHelper]. */
public class class_3532 {
    /** [clamp] */
    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
