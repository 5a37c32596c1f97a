/*
 * Switches the player's skin on the client from user rules. init loads stored data and hooks the
 * end of each client tick. A counter throttles the work, and each pass applies the skin of the
 * first rule that matches. rules and targetTickCount are shared with ReactiveStorage and the GUI
 * screens.
 */
package wellero.reactiveskins;

import java.util.ArrayList;
import java.util.List;

import wellero.reactiveskins.data.ReactiveRule;
import wellero.skinchanger.SkinManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public class ReactiveSkinManager {

    public static final List<ReactiveRule> rules = new ArrayList<>();

    public static int targetTickCount = 10;
    private static int tickCounter = 0;

    public static void init() {
        ReactiveStorage.load();
        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            // Rules are only checked once every targetTickCount ticks while in a world.
            if (client.field_1724 == null || client.field_1687 == null) return;

            // Post-increment means that with targetTickCount 10, counter values 0 to 9 return, so
            // executeLogic runs on every eleventh in-world tick; 0 or a negative value runs it
            // every tick.
            if (tickCounter++ < targetTickCount) return;

            tickCounter = 0;
            executeLogic();
        });
    }

    private static void executeLogic() {
        for (ReactiveRule rule : rules) {
            if (rule.check()) {
                if (rule.targetSkin != null) {

                    // Force update if the player doesn't have the skin
                    if (!rule.targetSkin.equals(SkinManager.currentSkinLocation)) {
                        SkinManager.setSkin(rule.targetSkin);
                    }
                }
                // Returning on the first matching rule, even one with a null targetSkin, stops
                // later rules from being checked, so list order is priority.
                return;
            }
        }
    }
}
