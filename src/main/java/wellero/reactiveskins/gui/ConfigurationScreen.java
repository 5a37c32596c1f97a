/*
 * Edits the global tick interval used by ReactiveSkinManager. A listener on the text box checks
 * each new value and records whether it is invalid along with a message. Rendering shows that
 * message while the flag is set. Done saves the value and returns to parent, but only while the
 * input is valid. Cancel and method_25419 return without saving.
 */
package wellero.reactiveskins.gui;

import java.util.Objects;

import wellero.reactiveskins.ReactiveSkinManager;
import wellero.reactiveskins.ReactiveStorage;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ConfigurationScreen extends class_437 {
    private final class_437 parent;
    private class_342 tickBox;
    /**
     * Set by the tickBox listener; while true, Done does nothing and errorMsg is drawn at the top
     * of the screen.
     */
    private boolean isInputInvalid = false;
    private String errorMsg = "For tick cycle use only numbers!";
    private final class_2561 labelText = class_2561.method_43470("Update Cycle (Client Side Ticks)");

    public ConfigurationScreen(class_437 parent) {
        super(class_2561.method_43470("Configuration"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        this.tickBox = new class_342(this.field_22793, centerX - 50, centerY - 10, 100, 20, class_2561.method_43470("Ticks"));
        this.tickBox.method_1852(String.valueOf(ReactiveSkinManager.targetTickCount));

        this.tickBox.method_1863(text -> {
            // Empty text counts as valid; saveAndClose later turns it into 20.
            if (text.isEmpty()) {
                isInputInvalid = false;
                return;
            }
            try {
                int val = Integer.parseInt(text);
                // "0" or "-3" are flagged with the minimum message, and "abc" with the
                // numbers-only message.
                isInputInvalid = val < 1;
                if (val < 1) errorMsg = "Tick cycle value has to be at least 1!";
            } catch (NumberFormatException ignored) {
                errorMsg = "For tick cycle use only numbers!";
                isInputInvalid = true;
            }
        });

        this.method_37063(tickBox);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), btn -> saveAndClose())
                .method_46434(centerX - 50, centerY + 20, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), btn -> Objects.requireNonNull(field_22787).method_1507(parent))
                .method_46434(centerX - 50, centerY + 45, 100, 20).method_46431());
    }

    private void saveAndClose(){
        if (isInputInvalid) return;

        try {
            String text = tickBox.method_1882();
            // An empty box saves 20, not the current value. "15" sets targetTickCount to 15 and
            // writes the config file.
            int val = text.isEmpty() ? 20 : Integer.parseInt(text);
            if (val < 1) val = 1;
            ReactiveSkinManager.targetTickCount = val;
            ReactiveStorage.saveConfig();
        } catch (NumberFormatException ignored) {}

        // Reached even if parsing fails, so the screen still closes without a change.
        Objects.requireNonNull(field_22787).method_1507(parent);
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        this.method_25420(gfx, mouseX, mouseY, partialTick);
        super.method_25394(gfx, mouseX, mouseY, partialTick);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        gfx.method_25300(this.field_22793, "Global Settings", centerX, centerY - 50, 0xFFFFFF);

        // The label sits 12 pixels above the 20-pixel-tall box at centerY - 10 and is centered by
        // its measured width.
        int labelY = centerY - 22;
        int labelWidth = this.field_22793.method_27525(labelText);
        int labelX = centerX - labelWidth / 2;
        gfx.method_27535(this.field_22793, labelText, labelX, labelY, 0xAAAAAA);

        // The hover test covers the label's width and a 10-pixel band from its top, and the
        // tooltip is drawn right of the cursor by the label's width.
        if (mouseX >= labelX && mouseX <= (labelX + labelWidth) && mouseY >= labelY && mouseY <= (labelY + 10)) {
            gfx.method_51438(this.field_22793, class_2561.method_43470("The amount of ticks to wait before checking skin rules again."),mouseX + labelWidth, mouseY);
        }

        if (isInputInvalid) {
            gfx.method_25300(this.field_22793, errorMsg, centerX, 20, 0xFF5555);
        }
    }

    @Override
    public void method_25419() {
        Objects.requireNonNull(field_22787).method_1507(parent);
    }
}
