package net.minecraft;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's client world [ClientWorld]: its biomes, the player's biome and the weather. */
public class class_638 {
    /** Some vanilla biome ids, in registration rather than alphabetical order. */
    public static final List<String> VANILLA_BIOMES = List.of("plains", "forest", "desert", "birch_forest",
            "dark_forest", "taiga", "snowy_plains", "swamp", "jungle", "savanna", "badlands", "ocean", "river",
            "beach", "mushroom_fields", "nether_wastes", "the_end");

    private final class_5455 registries;
    /** The biome where the player stands. */
    public class_2960 biome = new class_2960("minecraft", "plains");
    public boolean raining;
    public boolean thundering;

    public class_638() {
        LinkedHashSet<class_2960> ids = new LinkedHashSet<>();
        for (String path : VANILLA_BIOMES) ids.add(new class_2960("minecraft", path));
        registries = new class_5455(Map.of(class_7924.field_41236, new class_2378(ids)));
    }

    /** [getBiome] at a position: every position lies in the player's biome. */
    public class_6880 method_23753(class_2338 pos) {
        return new class_6880(new class_5321(class_7924.field_41236.method_29177(), biome));
    }

    /** [isThundering] */
    public boolean method_8546() {
        return thundering;
    }

    /** [isRaining] */
    public boolean method_8419() {
        return raining;
    }

    /** [getRegistryManager] */
    public class_5455 method_30349() {
        return registries;
    }
}
