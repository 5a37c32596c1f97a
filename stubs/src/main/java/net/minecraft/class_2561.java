package net.minecraft;

/** Stand-in for Minecraft's text [Text / MutableText]: a literal string and its colour. */
public class class_2561 {
    private final String string;
    private Integer color;

    private class_2561(String string) {
        this.string = string;
    }

    /** [literal] */
    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    /** [empty] */
    public static class_2561 method_43473() {
        return new class_2561("");
    }

    /** [formatted] */
    public class_2561 method_27692(class_124 formatting) {
        color = formatting.colorValue;
        return this;
    }

    /** [withColor] */
    public class_2561 method_54663(int color) {
        this.color = color;
        return this;
    }

    public String getString() {
        return string;
    }

    /** The colour set on this text, or null. */
    public Integer getColor() {
        return color;
    }
}
