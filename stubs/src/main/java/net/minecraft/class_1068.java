package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's default skins [DefaultSkinHelper]. */
public class class_1068 {
    /** [getSkinTextures(UUID)]: Alex (slim) or Steve (wide), chosen by the uuid. */
    public static class_8685 method_4648(UUID uuid) {
        boolean slim = (uuid.hashCode() & 1) == 1;
        class_2960 texture = new class_2960("minecraft",
                slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
        return new class_8685(texture, null, null, null,
                slim ? class_8685.class_7920.field_41122 : class_8685.class_7920.field_41123, true);
    }
}
