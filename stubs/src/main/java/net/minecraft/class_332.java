package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's draw context [DrawContext]: records what is drawn, so that it can be read back. */
public class class_332 {
    /** One drawing call: kind is fill, border, text, tooltip, texture or entity. */
    public record Drawn(String kind, String text, int x, int y, int color, class_2960 texture, float z) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public void record(String kind, String text, int x, int y, int color, class_2960 texture) {
        float[] t = matrices.translation();
        drawn.add(new Drawn(kind, text, x + (int) t[0], y + (int) t[1], color, texture, t[2]));
    }

    /** [fill] */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", (x2 - x1) + "x" + (y2 - y1), x1, y1, color, null);
    }

    /** [drawBorder] */
    public void method_49601(int x, int y, int width, int height, int color) {
        record("border", width + "x" + height, x, y, color, null);
    }

    /** [drawCenteredTextWithShadow] */
    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        record("text", text, centerX - renderer.method_1727(text) / 2, y, color, null);
    }

    /** [drawTextWithShadow]: returns the x where the text ends. */
    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        record("text", text, x, y, color, null);
        return x + renderer.method_1727(text);
    }

    /** [drawTextWithShadow] of a text. */
    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_25303(renderer, text.getString(), x, y, color);
    }

    /** [drawTooltip] */
    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        record("tooltip", text.getString(), x, y, 0xFFFFFF, null);
    }

    /** [drawTexture]: a region of a texture. */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        record("texture", width + "x" + height, x, y, 0xFFFFFF, texture);
    }

    /** [getMatrices] */
    public class_4587 method_51448() {
        return matrices;
    }
}
