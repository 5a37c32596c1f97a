package net.minecraft;

/** Stand-in for Minecraft's button [ButtonWidget]: runs its action when clicked while active. */
public class class_4185 extends class_339 {
    private final class_4241 onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** [builder] */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button presses the button here, and no click sound plays, unlike Minecraft's
        // button, which takes only the left button and plays the click sound.
        if (!method_25405(mouseX, mouseY)) return false;
        onPress.onPress(this);
        return true;
    }

    /** Draws the message centred, in its own colour, or grey while inactive. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_2561 message = method_25369();
        int color = !field_22763 ? 0xA0A0A0 : message.getColor() != null ? message.getColor() : 0xFFFFFF;
        context.method_27535(class_310.method_1551().field_1772, message,
                x + (width - class_310.method_1551().field_1772.method_27525(message)) / 2, y + (height - 8) / 2, color);
    }

    /** [PressAction] */
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** [Builder] */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** [dimensions] */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** [build] */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
