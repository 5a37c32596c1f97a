package net.minecraft;

/** Stand-in for Minecraft's positioned sound [PositionedSoundInstance]. */
public record class_1109(class_3414 sound, float pitch) {
    /** [master]: a UI sound. */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, pitch);
    }
}
