package wellero.skinchanger;

import net.minecraft.class_8685;

/** Stand-in for the skin changer's skin entry: the PNG's file name and its arm model. */
public class PlayerSkinInfo {
    public String Name;
    public class_8685.class_7920 Model;

    public PlayerSkinInfo(String Name, class_8685.class_7920 Model) {
        this.Name = Name;
        this.Model = Model;
    }
}
