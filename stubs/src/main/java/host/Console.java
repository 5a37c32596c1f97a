/*
 * Stands in for the game's window, and unlike Minecraft, which takes mouse, keyboard and scroll
 * input from the window's events, it turns one text command a line into direct calls on the open
 * screen's handlers and the client's tick.
 */
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import wellero.skinchanger.SkinManager;
import wellero.skinchanger.SkinSelectionScreen;

/**
 * Host stand-in, Minecraft's window and game: starts the mods, then takes one command a line on
 * standard input and hands it to the client as mouse, keyboard or game input (see HELP).
 */
public final class Console {
    static final String HELP = """
            skins                  open the skin changer's screen (its key in the game)
            modmenu                open the mod's config from Mod Menu, the current screen as parent
            show                   what the screen draws: texts, text fields, textures, tooltips, entity
            click <text> [#n]      click the n-th text that starts so (exact text first)
            click field [#n]       click the n-th text field (to type into it); or click <x> <y>
            hover <text> | <x> <y> move the pointer
            type <text>            type characters
            key <name>             press escape, enter, tab or backspace
            scroll up|down [n]     scroll n notches at the pointer
            join | leave           join or leave a world
            health <n>             set the player's health
            biome <id>             move to a biome (minecraft: may be left out)
            weather clear|rain|thunder
            tick [n]               run n client ticks
            skin                   print the applied skin
            quit""";
    private static final Map<String, Integer> KEYS = Map.of("escape", 256, "enter", 257, "tab", 258, "backspace", 259);

    private final class_310 client = class_310.method_1551();
    private final StringBuilder out = new StringBuilder();
    private int mouseX;
    private int mouseY;

    public static void main(String[] args) throws Exception {
        Loader.start();
        Console console = new Console();
        System.out.println("Host started. Type help for the commands.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        while (true) {
            if (System.console() != null) System.out.print("> ");
            String line = in.readLine();
            if (line == null || line.strip().equals("quit")) break;
            try {
                System.out.print(console.run(line));
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    /** Runs one command and returns what it prints, with the screen, sound and skin it changed. */
    public String run(String line) {
        out.setLength(0);
        class_437 screenBefore = client.field_1755;
        int soundsBefore = client.method_1483().played.size();
        class_2960 skinBefore = SkinManager.currentSkinLocation;
        try {
            exec(line.strip());
        } catch (CommandError e) {
            println(e.getMessage());
        }
        if (client.field_1755 != screenBefore) println("Screen: " + title(client.field_1755));
        List<class_1109> played = client.method_1483().played;
        for (class_1109 sound : played.subList(soundsBefore, played.size())) println("Sound: " + sound.sound().id());
        if (!Objects.equals(SkinManager.currentSkinLocation, skinBefore)) println("Applied skin: " + SkinManager.currentSkinLocation);
        return out.toString();
    }

    private void exec(String line) {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "" -> { }
            case "help" -> println(HELP);
            case "skins" -> client.method_1507(new SkinSelectionScreen());
            case "modmenu" -> {
                for (ModMenuApi api : Loader.modMenuEntrypoints()) {
                    client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
                }
            }
            case "show" -> show();
            case "click" -> {
                int[] point = point(arg);
                if (!screen().method_25402(point[0], point[1], 0)) println("Nothing there takes the click.");
            }
            case "hover" -> point(arg);
            case "type" -> {
                for (char c : arg.toCharArray()) screen().method_25400(c, 0);
            }
            case "key" -> {
                Integer code = KEYS.get(arg.toLowerCase());
                if (code == null) throw new CommandError("Unknown key: " + arg);
                // Keys reach the screen with scancode 0 and no modifiers, unlike the game, which
                // passes the platform scancode and the held modifier keys.
                screen().method_25404(code, 0, 0);
            }
            case "scroll" -> {
                String[] words = arg.split("\\s+");
                int notches = words.length > 1 ? number(words[1]) : 1;
                if (!words[0].equals("up") && !words[0].equals("down")) throw new CommandError("scroll up|down [n]");
                screen().method_25401(mouseX, mouseY, 0, words[0].equals("up") ? notches : -notches);
            }
            case "join" -> {
                client.field_1687 = new class_638();
                client.field_1724 = new class_746(client.field_1687);
                println("Joined a world.");
            }
            case "leave" -> {
                client.field_1724 = null;
                client.field_1687 = null;
                println("Left the world.");
            }
            case "health" -> {
                try {
                    player().health = Float.parseFloat(arg);
                } catch (NumberFormatException e) {
                    throw new CommandError("health <n>");
                }
            }
            case "biome" -> {
                String[] id = (arg.contains(":") ? arg : "minecraft:" + arg).split(":", 2);
                player().method_37908().biome = new class_2960(id[0], id[1]);
            }
            case "weather" -> {
                class_638 world = player().method_37908();
                if (!List.of("clear", "rain", "thunder").contains(arg)) throw new CommandError("weather clear|rain|thunder");
                world.raining = !arg.equals("clear");
                world.thundering = arg.equals("thunder");
            }
            case "tick" -> {
                int ticks = arg.isEmpty() ? 1 : number(arg);
                // Ticks run back to back with no frame drawn between them, unlike the game, where
                // the loop paces ticks at 20 a second between rendered frames.
                for (int i = 0; i < ticks; i++) client.method_1574();
            }
            case "skin" -> println("Applied skin: " + (SkinManager.currentSkinLocation == null ? "none" : SkinManager.currentSkinLocation));
            default -> throw new CommandError("Unknown command: " + parts[0] + " (type help)");
        }
    }

    private void show() {
        println("Screen: " + title(screen()));
        for (class_332.Drawn d : render()) {
            String at = " at " + d.x() + "," + d.y();
            switch (d.kind()) {
                case "text" -> println("  text \"" + d.text() + "\"" + at + String.format(" #%06X", d.color() & 0xFFFFFF));
                case "tooltip" -> println("  tooltip \"" + d.text() + "\"" + at);
                case "texture" -> println("  texture " + d.texture() + at);
                case "entity" -> println("  entity" + at + " with skin " + d.texture());
                default -> { }
            }
        }
        for (class_364 child : screen().method_25396()) {
            if (child instanceof class_342 field) {
                println("  text field at " + field.method_46426() + "," + field.method_46427() + " " + field.getWidth() + "x"
                        + field.getHeight() + " \"" + field.method_1882() + "\"" + (field.method_25370() ? " focused" : ""));
            }
        }
    }

    /** Draws the screen as the game would this frame. */
    private List<class_332.Drawn> render() {
        class_332 context = new class_332();
        screen().method_25394(context, mouseX, mouseY, 0);
        return context.drawn;
    }

    /** Moves the pointer to x y, or to the middle of a text the screen shows, and returns it. */
    private int[] point(String arg) {
        String[] words = arg.split("\\s+");
        if (words.length == 2 && words[0].matches("-?\\d+") && words[1].matches("-?\\d+")) {
            mouseX = number(words[0]);
            mouseY = number(words[1]);
            return new int[] {mouseX, mouseY};
        }
        int index = 1;
        String text = arg;
        if (arg.matches(".* #\\d+")) {
            index = number(arg.substring(arg.lastIndexOf('#') + 1));
            text = arg.substring(0, arg.lastIndexOf(" #"));
        }
        if (text.equals("field")) {
            List<class_342> fields = screen().method_25396().stream().filter(c -> c instanceof class_342).map(c -> (class_342) c).toList();
            if (fields.size() < index) throw new CommandError("No text field #" + index + " on the screen.");
            class_342 field = fields.get(index - 1);
            mouseX = field.method_46426() + field.getWidth() / 2;
            mouseY = field.method_46427() + field.getHeight() / 2;
            return new int[] {mouseX, mouseY};
        }
        List<class_332.Drawn> texts = new ArrayList<>(render().stream().filter(d -> d.kind().equals("text")).toList());
        // What is drawn on top (a dropdown) comes first.
        texts.sort(Comparator.comparing(class_332.Drawn::z).reversed());
        String wanted = text;
        List<class_332.Drawn> matches = texts.stream().filter(d -> d.text().equals(wanted)).toList();
        if (matches.isEmpty()) matches = texts.stream().filter(d -> d.text().startsWith(wanted)).toList();
        if (wanted.isEmpty() || matches.size() < index) throw new CommandError("No text \"" + arg + "\" on the screen.");
        class_332.Drawn match = matches.get(index - 1);
        mouseX = match.x() + client.field_1772.method_1727(match.text()) / 2;
        mouseY = match.y() + 4;
        return new int[] {mouseX, mouseY};
    }

    private class_437 screen() {
        if (client.field_1755 == null) throw new CommandError("No screen is open.");
        return client.field_1755;
    }

    private class_746 player() {
        if (client.field_1724 == null) throw new CommandError("Not in a world: join first.");
        return client.field_1724;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new CommandError("Not a number: " + text);
        }
    }

    private static String title(class_437 screen) {
        return screen == null ? "none (in game)" : screen.method_25440().getString() + " (" + screen.getClass().getSimpleName() + ")";
    }

    private void println(String text) {
        out.append(text).append('\n');
    }

    /** A command that can't be carried out: its message is the answer. */
    private static final class CommandError extends RuntimeException {
        CommandError(String message) {
            super(message);
        }
    }
}
