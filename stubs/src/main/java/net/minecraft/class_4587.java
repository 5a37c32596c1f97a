package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for Minecraft's matrix stack [MatrixStack]: a stack of translations only. */
public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[3]);
    }

    /** [push] */
    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    /** [translate] */
    public void method_46416(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] += x;
        top[1] += y;
        top[2] += z;
    }

    /** [pop] */
    public void method_22909() {
        stack.pop();
    }

    float[] translation() {
        return stack.peek();
    }
}
