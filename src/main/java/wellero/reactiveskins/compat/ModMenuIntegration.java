/*
 * Registers ConfigurationScreen with Mod Menu. The constructor reference becomes the factory,
 * receiving the screen to return to when Done or Cancel is pressed.
 */
package wellero.reactiveskins.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import wellero.reactiveskins.gui.ConfigurationScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigurationScreen::new;
    }
}
