package net.minecraft;

/** Stand-in for Minecraft's widget [ClickableWidget]: a box with a message, an active flag and focus. */
public abstract class class_339 implements class_364, class_4068 {
    protected int x;
    protected int y;
    protected final int width;
    protected final int height;
    private class_2561 message;
    private boolean focused;
    /** [active]: an inactive widget ignores clicks. */
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** [getX] */
    public int method_46426() {
        return x;
    }

    /** [getY] */
    public int method_46427() {
        return y;
    }

    /** [setX] */
    public void method_46421(int x) {
        this.x = x;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** [setMessage] */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** [getMessage] */
    public class_2561 method_25369() {
        return message;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // No visible flag exists here, so only the active flag and the box bounds decide, unlike
        // Minecraft's widget, which also checks visibility.
        return field_22763 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }
}
