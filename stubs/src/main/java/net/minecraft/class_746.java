package net.minecraft;

/** Stand-in for Minecraft's local player [ClientPlayerEntity]: health, world and position. */
public class class_746 {
    private final class_638 world;
    public float health = 20.0F;

    public class_746(class_638 world) {
        this.world = world;
    }

    /** [getHealth] */
    public float method_6032() {
        return health;
    }

    /** [getWorld] */
    public class_638 method_37908() {
        return world;
    }

    /** [getBlockPos] */
    public class_2338 method_24515() {
        return new class_2338(0, 64, 0);
    }
}
