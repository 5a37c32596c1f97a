package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's registry manager [DynamicRegistryManager]. */
public record class_5455(Map<class_5321, class_2378> registries) {
    /** [get]: the registry under that key. */
    public class_2378 method_30530(class_5321 key) {
        class_2378 registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.method_29177());
        return registry;
    }
}
