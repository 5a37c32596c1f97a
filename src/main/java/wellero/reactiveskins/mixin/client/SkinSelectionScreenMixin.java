/*
 * Adds a "Reactions" button to SkinSelectionScreen after its method_25426 finishes, placed 5
 * pixels from the top and right edges. Pressing it opens a RuleListScreen built with this screen
 * as its constructor argument.
 */
package wellero.reactiveskins.mixin.client;

import java.util.Objects;

import wellero.reactiveskins.gui.RuleListScreen;
import wellero.skinchanger.SkinSelectionScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(SkinSelectionScreen.class)
public abstract class SkinSelectionScreenMixin extends class_437 {
    protected SkinSelectionScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Injecting at RETURN adds the button after the target's own widgets; with field_22789 = 400
     * it sits at x = 400 - 80 - 5 = 315.
     */
    @Inject(method = "method_25426", at = @At("RETURN"))
    private void addReactiveButton(CallbackInfo ci) {
        int btnWidth = 80;
        int padding = 5;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reactions"), btn -> {
            Objects.requireNonNull(this.field_22787).method_1507(new RuleListScreen(this));
        }).method_46434(this.field_22789 - btnWidth - padding, 5, btnWidth, 20).method_46431());
    }
}
