package wellero.skinchanger;

import net.minecraft.class_332;
import net.minecraft.class_745;

/** Stand-in for the skin changer's entity renderer: draws nothing, records the entity and the skin it reports. */
public class RenderUtils {
    public static void renderEntityNoNametag(class_332 context, int x, int y, int size, float mouseX, float mouseY,
            class_745 entity) {
        context.record("entity", entity.method_5476().getString(), x, y, 0xFFFFFF, entity.method_52814().texture());
    }
}
