package net.minecraft;

import java.io.File;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** Stand-in for Minecraft's client [MinecraftClient]: one instance, a window of a fixed GUI size. */
public class class_310 {
    public static final int GUI_WIDTH = 400;
    public static final int GUI_HEIGHT = 240;
    private static final class_310 INSTANCE = new class_310();

    /** [player], null outside a world. */
    public class_746 field_1724;
    /** [world], null outside a world. */
    public class_638 field_1687;
    /** [textRenderer] */
    public final class_327 field_1772 = new class_327();
    /** [currentScreen] */
    public class_437 field_1755;
    /** [runDirectory]: the host.runDir property, else ./run. */
    public final File field_1697 = new File(System.getProperty("host.runDir", "run"));
    private final class_1144 soundManager = new class_1144();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** [setScreen]: sizes the screen, sets its client and runs its init each time it is shown. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** [getSoundManager] */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** [tick]: one client tick; Fabric API runs its END_CLIENT_TICK handlers at its end. */
    public void method_1574() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
