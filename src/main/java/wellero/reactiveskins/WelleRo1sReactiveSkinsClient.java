/*
 * Client entry point: starts the rule tick loop via ReactiveSkinManager.init, which loads storage
 * itself, then calls ReactiveStorage.load again.
 */
package wellero.reactiveskins;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class WelleRo1sReactiveSkinsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ReactiveSkinManager.init();
        ReactiveStorage.load();
    }
}
