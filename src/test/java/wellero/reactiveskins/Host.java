package wellero.reactiveskins;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import host.Agent;
import host.Console;
import host.Loader;
import net.minecraft.class_310;
import wellero.reactiveskins.data.ReactiveRule;
import wellero.skinchanger.PlayerSkinInfo;
import wellero.skinchanger.SkinManager;

/**
 * Test helper: starts the mod in the host stand-in as the start script does (its mixins are applied
 * by the agent surefire passes), with two skins, alex.png (slim) and steve.png (wide), in the skin
 * changer's folder under target/test-run.
 */
final class Host {
    static final class_310 CLIENT = class_310.method_1551();
    static final File ROOT = SkinManager.getModRoot();
    private static final Console CONSOLE;

    static {
        try {
            File skins = new File(ROOT, "skins");
            skins.mkdirs();
            for (String name : new String[] {"alex", "steve"}) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
                int armEnd = name.equals("alex") ? 54 : 56;
                for (int y = 16; y < 32; y++) for (int x = 40; x < armEnd; x++) image.setRGB(x, y, 0xFF336699);
                ImageIO.write(image, "png", new File(skins, name + ".png"));
            }
            Loader.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        CONSOLE = new Console();
    }

    /** No screen, no world, no rules or saved files, no skin applied, the tick cycle at 10. */
    static void reset() throws Exception {
        CLIENT.method_1507(null);
        CLIENT.field_1724 = null;
        CLIENT.field_1687 = null;
        ReactiveSkinManager.rules.clear();
        ReactiveSkinManager.targetTickCount = 10;
        Field counter = ReactiveSkinManager.class.getDeclaredField("tickCounter");
        counter.setAccessible(true);
        counter.setInt(null, 0);
        SkinManager.currentSkinLocation = null;
        SkinManager.lastSearchQuery = "";
        new File(ROOT, "reactive_skins.json").delete();
        new File(ROOT, "reactive_config.json").delete();
    }

    /** Runs console commands and returns what they print. */
    static String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String command : commands) out.append(CONSOLE.run(command));
        return out.toString();
    }

    /** Starts the host afresh in its own JVM, as ./start.sh does, and plays these commands. */
    static String startAnew(String... commands) throws Exception {
        String agent = new File(Agent.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-javaagent:" + agent,
                "-Dhost.runDir=" + CLIENT.field_1697.getPath(), "-cp", System.getProperty("java.class.path"), "host.Console")
                .redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", commands) + "\nquit\n").getBytes(UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), UTF_8);
        process.waitFor();
        return out;
    }

    /** A rule with one condition; skin null for none. */
    static ReactiveRule rule(String skin, String property, String operator, String value) {
        ReactiveRule rule = new ReactiveRule(skin == null ? null : new PlayerSkinInfo(skin, null));
        rule.conditions.get(0).property = property;
        rule.conditions.get(0).operator = operator;
        rule.conditions.get(0).value = value;
        return rule;
    }

    /** The colour of a text in the output of show, or null when it isn't drawn. */
    static String color(String shown, String text) {
        Matcher m = Pattern.compile("text \"" + Pattern.quote(text) + "\" at \\S+ (#\\w+)").matcher(shown);
        return m.find() ? m.group(1) : null;
    }
}
