package net.minecraft;

/** Stand-in for Minecraft's registry key [RegistryKey]: the registry's id and the value's id. */
public record class_5321(class_2960 registry, class_2960 value) {
    /** [getValue] */
    public class_2960 method_29177() {
        return value;
    }
}
