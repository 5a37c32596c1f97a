/*
 * Common entry point that only writes a greeting to the mod's SLF4J logger; all reactive behaviour
 * lives in client-only classes.
 */
package wellero.reactiveskins;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WelleRo1sReactiveSkins implements ModInitializer {
    public static final String MOD_ID = "wellero1s-reactive-skins";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    @Override
    public void onInitialize() {
        LOGGER.info("Hello Fabric world!");
    }
}
