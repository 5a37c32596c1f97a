package net.minecraft;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's other client player [OtherClientPlayerEntity]: a profile and the skin it reports. */
public class class_745 {
    private final GameProfile profile;

    public class_745(class_638 world, GameProfile profile) {
        this.profile = profile;
    }

    /** [isCustomNameVisible] */
    public boolean method_5807() {
        return false;
    }

    /** [hasCustomName] */
    public boolean method_16914() {
        return false;
    }

    /** [shouldRenderName] */
    public boolean method_5733() {
        return true;
    }

    /** [getDisplayName] */
    public class_2561 method_5476() {
        return class_2561.method_43470(profile.getName());
    }

    /** [getSkinTextures]: the default skin for this player's uuid. */
    public class_8685 method_52814() {
        return class_1068.method_4648(method_5667());
    }

    /** [isSpectator] */
    public boolean method_7325() {
        return false;
    }

    /** [isPartVisible] */
    public boolean method_7348(class_1664 part) {
        return true;
    }

    /** [getUuid] */
    public UUID method_5667() {
        return profile.getId();
    }
}
