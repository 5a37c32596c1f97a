package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's screen [Screen]: keeps its children and hands input to them. */
public abstract class class_437 implements class_364, class_4068 {
    private final class_2561 title;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;
    /** [client] */
    protected class_310 field_22787;
    /** [width] */
    public int field_22789;
    /** [height] */
    public int field_22790;
    /** [textRenderer] */
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** [getTitle] */
    public class_2561 method_25440() {
        return title;
    }

    /** [init(client, width, height)]: sets client and size, then builds the children anew. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    /** [init] */
    protected void method_25426() {
    }

    /** [addDrawableChild] */
    protected <T extends class_364 & class_4068> T method_37063(T child) {
        // Minecraft's Screen keeps separate drawable, selectable and child lists, while this stub
        // keeps one list, so every child added here is also drawn.
        children.add(child);
        return child;
    }

    /** [clearChildren] */
    protected void method_37067() {
        children.clear();
        focused = null;
    }

    /** [children] */
    public List<class_364> method_25396() {
        return children;
    }

    /** [setFocused] */
    public void method_25395(class_364 element) {
        if (focused != null) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : List.copyOf(children)) ((class_4068) child).method_25394(context, mouseX, mouseY, delta);
    }

    /** [renderBackground] */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** [close] */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** The first child that takes the click gets the focus. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                // Unlike Minecraft's Screen, this stub starts no drag when the left button takes
                // the click.
                if (children.contains(child)) method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25405(mouseX, mouseY)) return child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        return false;
    }

    /** Escape (256) closes the screen; other keys go to the focused child. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here, while Minecraft's Screen first asks shouldCloseOnEsc and also
        // moves focus on Tab.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
