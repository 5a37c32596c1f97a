package net.minecraft;

/** Stand-in for Minecraft's block position [BlockPos]. */
public record class_2338(int x, int y, int z) {
}
