package host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Host stand-in, Fabric Loader's part: the -javaagent that boots the real Mixin library with the
 * mixin configs of the mods' fabric.mod.json and lets it transform every class that is loaded.
 */
public final class Agent {
    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (String config : Loader.mixinConfigs()) Mixins.addConfiguration(config);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinHostService.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || TRANSFORMING.get() || isPlatformClass(name)) return null;
                TRANSFORMING.set(true);
                try {
                    String className = name.replace('/', '.');
                    byte[] result = transformer.transformClassBytes(className, className, bytes);
                    return result == bytes ? null : result;
                } catch (Throwable t) {
                    t.printStackTrace();
                    // The JVM would load the class unpatched (an empty array counts as no change);
                    // a byte that is no class makes the load fail instead.
                    return new byte[1];
                } finally {
                    TRANSFORMING.set(false);
                }
            }
        });
    }

    private static boolean isPlatformClass(String name) {
        return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/") || name.startsWith("sun/")
                || name.startsWith("com/sun/") || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/");
    }
}
