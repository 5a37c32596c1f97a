package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's text field [TextFieldWidget]: keeps its text, takes typed characters while focused. */
public class class_342 extends class_339 {
    private String text = "";
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** [setText]: also tells the listener. */
    public void method_1852(String text) {
        this.text = text;
        if (changedListener != null) changedListener.accept(text);
    }

    /** [setChangedListener] */
    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    /** [getText] */
    public String method_1882() {
        return text;
    }

    /** A click inside takes it; the screen then focuses it. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return method_25405(mouseX, mouseY);
    }

    /** Backspace (259) deletes the last character while focused. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || keyCode != 259) return false;
        if (!text.isEmpty()) method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370() || chr < ' ' || chr == 127 || chr == '\u00a7') return false;
        method_1852(text + chr);
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_49601(x, y, width, height, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        if (!text.isEmpty()) context.method_25303(class_310.method_1551().field_1772, text, x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }
}
