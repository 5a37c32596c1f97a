package net.minecraft;

/** Stand-in for Minecraft's sound events [SoundEvents]. */
public class class_3417 {
    /** [UI_BUTTON_CLICK] */
    public static final class_3414 field_14627 = new class_3414(new class_2960("minecraft", "ui.button.click"));
}
