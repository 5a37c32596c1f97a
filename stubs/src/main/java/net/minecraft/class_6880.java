package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's registry entry [RegistryEntry], here always one with a key. */
public record class_6880(class_5321 key) {
    /** [getKey] */
    public Optional<class_5321> method_40230() {
        return Optional.of(key);
    }
}
