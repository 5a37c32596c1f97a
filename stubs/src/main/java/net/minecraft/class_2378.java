package net.minecraft;

import java.util.Set;

/** Stand-in for Minecraft's registry [Registry]: the ids it holds. */
public record class_2378(Set<class_2960> ids) {
    /** [getIds] */
    public Set<class_2960> method_10235() {
        return ids;
    }
}
