package net.minecraft;

/** Stand-in for Minecraft's formatting [Formatting]: the two colours the mod uses. */
public enum class_124 {
    /** [RED] */
    field_1061(0xFF5555),
    /** [GREEN] */
    field_1060(0x55FF55);

    final int colorValue;

    class_124(int colorValue) {
        this.colorValue = colorValue;
    }
}
