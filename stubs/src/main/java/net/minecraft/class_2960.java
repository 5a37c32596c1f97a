package net.minecraft;

/** Stand-in for Minecraft's identifier [Identifier]: "namespace:path". */
public record class_2960(String namespace, String path) {
    /** [getPath] */
    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
