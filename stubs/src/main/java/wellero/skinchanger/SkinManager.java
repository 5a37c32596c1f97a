package wellero.skinchanger;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8685;

/**
 * Stand-in for the skin changer's manager: its folder lies in the game's run directory, with the
 * skin PNGs in its skins folder.
 */
public class SkinManager {
    /** The texture of the applied skin, null until one is applied. */
    public static class_2960 currentSkinLocation;
    public static String lastSearchQuery = "";

    public static File getModRoot() {
        return new File(class_310.method_1551().field_1697, "skinchanger");
    }

    private static File skinsFolder() {
        return new File(getModRoot(), "skins");
    }

    /** One entry per PNG in the skins folder, by file name. */
    public static List<PlayerSkinInfo> getAvailableSkins() {
        List<PlayerSkinInfo> skins = new ArrayList<>();
        File[] files = skinsFolder().listFiles((dir, name) -> name.toLowerCase(Locale.ROOT).endsWith(".png"));
        if (files == null) return skins;
        Arrays.sort(files);
        for (File file : files) {
            BufferedImage image = readImage(file);
            skins.add(new PlayerSkinInfo(file.getName(), image != null && isSlim(image)
                    ? class_8685.class_7920.field_41122 : class_8685.class_7920.field_41123));
        }
        return skins;
    }

    /** The texture id of the skin's PNG, or null when it can't be read. */
    public static class_2960 loadSkinFromFile(PlayerSkinInfo info) {
        if (readImage(new File(skinsFolder(), info.Name)) == null) return null;
        return new class_2960("skinchanger", "skins/" + info.Name);
    }

    /** Applies the skin when its PNG can be read. */
    public static void setSkin(PlayerSkinInfo info) {
        class_2960 texture = loadSkinFromFile(info);
        if (texture != null) currentSkinLocation = texture;
    }

    private static BufferedImage readImage(File file) {
        try {
            return file.isFile() ? ImageIO.read(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Slim when the right arm's last two columns, which only wide skins fill, are transparent. */
    private static boolean isSlim(BufferedImage image) {
        if (image.getWidth() < 64 || image.getHeight() < 64) return false;
        for (int y = 20; y < 32; y++) {
            for (int x = 54; x < 56; x++) {
                if ((image.getRGB(x, y) >>> 24) != 0) return false;
            }
        }
        return true;
    }
}
