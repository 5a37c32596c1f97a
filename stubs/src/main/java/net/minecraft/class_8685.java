package net.minecraft;

/** Stand-in for Minecraft's skin textures [SkinTextures]. */
public record class_8685(class_2960 texture, String textureUrl, class_2960 capeTexture, class_2960 elytraTexture,
        class_7920 model, boolean secure) {
    /** [Model] */
    public enum class_7920 {
        /** [SLIM] */
        field_41122,
        /** [WIDE] */
        field_41123
    }
}
