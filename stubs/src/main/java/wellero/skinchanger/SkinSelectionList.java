package wellero.skinchanger;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4280;

/** Stand-in for the skin changer's skin list: fills itself from SkinManager when it is built. */
public class SkinSelectionList extends class_4280<SkinSelectionList.SkinEntry> {
    public SkinSelectionList(class_310 client, int width, int top, int bottom, int itemHeight, SkinSelectionScreen screen) {
        super(client, width, bottom - top, top, itemHeight);
        refreshSkins();
    }

    public void refreshSkins() {
        method_25339();
        for (PlayerSkinInfo skin : SkinManager.getAvailableSkins()) method_25321(new SkinEntry(this, skin));
    }

    /** A row: the skin's face and name; a click applies the skin. */
    public static class SkinEntry extends class_4280.class_4281<SkinEntry> {
        public final PlayerSkinInfo skinInfo;

        public SkinEntry(SkinSelectionList list, PlayerSkinInfo skinInfo) {
            this.skinInfo = skinInfo;
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float delta) {
            class_2960 texture = SkinManager.loadSkinFromFile(skinInfo);
            if (texture != null) context.method_25293(texture, x + 2, y + 2, 20, 20, 8.0F, 8.0F, 8, 8, 64, 64);
            context.method_25303(class_310.method_1551().field_1772, skinInfo.Name, x + 26, y + 8, 0xFFFFFF);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            SkinManager.setSkin(skinInfo);
            return true;
        }

        @Override
        public class_2561 method_37006() {
            return class_2561.method_43470(skinInfo.Name);
        }
    }
}
