package net.minecraft;

/** Stand-in for Minecraft's player model part [PlayerModelPart]; no caller names a part. */
public enum class_1664 {
}
