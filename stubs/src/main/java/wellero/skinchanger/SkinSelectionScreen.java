package wellero.skinchanger;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Stand-in for the skin changer's own screen: its skins in a list; a click applies one. */
public class SkinSelectionScreen extends class_437 {
    public SkinSelectionScreen() {
        super(class_2561.method_43470("Skin Changer"));
    }

    @Override
    protected void method_25426() {
        method_37063(new SkinSelectionList(field_22787, field_22789, 40, field_22790 - 40, 28, this));
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), btn -> method_25419())
                .method_46434(field_22789 / 2 - 50, field_22790 - 30, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(field_22793, "Skin Changer", field_22789 / 2, 15, 0xFFFFFF);
    }
}
