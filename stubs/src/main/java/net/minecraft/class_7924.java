package net.minecraft;

/** Stand-in for Minecraft's registry keys [RegistryKeys]. */
public class class_7924 {
    /** [BIOME] */
    public static final class_5321 field_41236 = new class_5321(new class_2960("minecraft", "root"),
            new class_2960("minecraft", "worldgen/biome"));
}
