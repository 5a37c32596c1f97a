/*
 * Lists each rule in ReactiveSkinManager.rules as a row of buttons to open it in
 * RuleConstructorScreen, toggle it, move it up or down, or delete it, and offers a button that
 * starts a new rule. Each change edits the shared list directly and rebuilds all widgets.
 * Scrolling and offset clamping work as in RuleConstructorScreen. Initialization first drops rules
 * with no conditions, and Back saves through ReactiveStorage before returning to the parent
 * screen.
 */
package wellero.reactiveskins.gui;

import java.util.Collections;
import java.util.Objects;

import wellero.reactiveskins.ReactiveSkinManager;
import wellero.reactiveskins.ReactiveStorage;
import wellero.reactiveskins.data.ReactiveRule;
import wellero.skinchanger.PlayerSkinInfo;
import wellero.skinchanger.SkinManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class RuleListScreen extends class_437 {
    private final class_437 parent;


    private double scrollOffset = 0;
    private int totalContentHeight = 0;

    public RuleListScreen(class_437 parent) {
        super(class_2561.method_43470("Reactive Rules"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {

        // Runs each time the screen is initialized, so a rule whose conditions were all removed in
        // the editor is deleted here.
        ReactiveSkinManager.rules.removeIf(r -> r.conditions.isEmpty());
        rebuildUI();
    }

    private void rebuildUI() {
        method_37067();

        int topPadding = 40;
        int bottomPadding = 40;

        int y = topPadding - (int) scrollOffset;
        int centerX = this.field_22789 / 2;


        // Each row takes 28 pixels, a height of 24 plus a gap of 4. Rows that are not built are
        // counted too, so totalContentHeight stays right.
        int rowHeight = 24;
        int rowGap = 4;


        // The settings button stays at the top right and ignores scrolling.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("\u2699"), btn ->
                Objects.requireNonNull(this.field_22787).method_1507(new ConfigurationScreen(this))
        ).method_46434(this.field_22789 - 30, 10, 20, 20).method_46431());



        for (int i = 0; i < ReactiveSkinManager.rules.size(); i++) {
            final int finalI = i;
            ReactiveRule rule = ReactiveSkinManager.rules.get(i);


            // Same visibility band as the editor: a row is built only if its bottom is below y 40
            // and its top is above the height minus 40.
            if (y + rowHeight > topPadding && y < this.field_22790 - bottomPadding) {

                int rowWidth = 340;
                int startX = centerX - (rowWidth / 2);


                // Example: the second rule, with three conditions and a skin named Blue, reads "2.
                // IF 3 conds -> Blue".
                String summary = (i + 1) + ". IF " + rule.conditions.size() + " conds -> " + (rule.targetSkin != null ? rule.targetSkin.Name : "None");
                int textColor = rule.enabled ? 0xFFFFFF : 0xAAAAAA;

                this.method_37063(class_4185.method_46430(class_2561.method_43470(summary).method_54663(textColor), btn ->
                        Objects.requireNonNull(this.field_22787).method_1507(new RuleConstructorScreen(this, rule, false))
                ).method_46434(startX, y, 140, rowHeight).method_46431());
                startX += 145;

                String toggleText = rule.enabled ? "ON" : "OFF";
                // Flips the shared rule at once; the rebuild updates both the toggle label and the
                // grey or white summary text.
                class_4185 toggleBtn = class_4185.method_46430(class_2561.method_43470(toggleText), btn -> {
                    rule.enabled = !rule.enabled;
                    rebuildUI();
                }).method_46434(startX, y, 30, rowHeight).method_46431();
                // Replaces the plain label with a colored ON or OFF label.
                toggleBtn.method_25355(class_2561.method_43470(toggleText).method_27692(rule.enabled ? class_124.field_1060 : class_124.field_1061));
                this.method_37063(toggleBtn);
                startX += 35;


                // Opens the same editor as the summary button, on the stored rule itself.
                this.method_37063(class_4185.method_46430(class_2561.method_43470("Edit"), btn ->
                        this.field_22787.method_1507(new RuleConstructorScreen(this, rule, false))
                ).method_46434(startX, y, 40, rowHeight).method_46431());
                startX += 45;


                class_4185 upBtn = class_4185.method_46430(class_2561.method_43470("^"), btn -> {
                    if (finalI > 0) {
                        Collections.swap(ReactiveSkinManager.rules, finalI, finalI - 1);
                        rebuildUI();
                    }
                }).method_46434(startX, y, 20, rowHeight).method_46431();
                // The top row's up button is disabled, and the callback checks the index as well.
                // Each swap reorders the shared list, and the rebuild gives every button fresh
                // indices.
                upBtn.field_22763 = (i > 0);
                this.method_37063(upBtn);
                startX += 22;


                class_4185 downBtn = class_4185.method_46430(class_2561.method_43470("v"), btn -> {
                    if (finalI < ReactiveSkinManager.rules.size() - 1) {
                        Collections.swap(ReactiveSkinManager.rules, finalI, finalI + 1);
                        rebuildUI();
                    }
                }).method_46434(startX, y, 20, rowHeight).method_46431();
                // Likewise the last row's down button is disabled.
                downBtn.field_22763 = (i < ReactiveSkinManager.rules.size() - 1);
                this.method_37063(downBtn);
                startX += 22;


                this.method_37063(class_4185.method_46430(class_2561.method_43470("x").method_27692(class_124.field_1061), btn -> {
                    // Deletes the rule from the shared list; the rebuild renumbers the remaining
                    // rows.
                    ReactiveSkinManager.rules.remove(finalI);
                    rebuildUI();
                }).method_46434(startX, y, 20, rowHeight).method_46431());
            }

            y += rowHeight + rowGap;
        }


        if (y + 20 > topPadding && y < this.field_22790 - bottomPadding) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("+ New Rule"), btn -> {
                // With no available skins, the new rule targets a PlayerSkinInfo built from
                // "default" and null; otherwise it targets the first available skin.
                PlayerSkinInfo defaultSkin = SkinManager.getAvailableSkins().isEmpty() ?
                        new PlayerSkinInfo("default", null) : SkinManager.getAvailableSkins().get(0);

                ReactiveRule newRule = new ReactiveRule(defaultSkin);
                // The rule is not added to the list here. The editor adds it on Done, and only if
                // it has a condition.
                this.field_22787.method_1507(new RuleConstructorScreen(this, newRule, true));
            }).method_46434(centerX - 100, y + 5, 200, 20).method_46431());
        }
        y += 30;

        // Example: five rules at offset 0 leave y at 40 + 5 × 28 + 30 = 210, so the total is 170.
        totalContentHeight = y + (int)scrollOffset - topPadding; // Adjusted for padding
        // As in RuleConstructorScreen, a deleted rule can leave the offset past the new end.
        int maxScroll = Math.max(0, totalContentHeight - (this.field_22790 - topPadding - bottomPadding));
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
            // The inner pass adds the Back button, so returning here keeps it from being added
            // twice.
            rebuildUI();
            return;
        }


        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), btn -> {
            // Persists through ReactiveStorage before returning to the parent screen.
            ReactiveStorage.save();
            this.field_22787.method_1507(parent);
        }).method_46434(10, 10, 50, 20).method_46431());
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {

        // Same rule as the editor: scrolling works only when the content is taller than the band
        // between the paddings, 20 pixels per wheel step.
        if (totalContentHeight > this.field_22790 - 80) {
            scrollOffset -= verticalAmount * 20;


            int maxScroll = Math.max(0, totalContentHeight - (this.field_22790 - 80));
            scrollOffset = class_3532.method_15350(scrollOffset, 0, maxScroll);

            rebuildUI();
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws the background, then the widgets, then the title 20 pixels from the top.
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_25300(this.field_22793, "Reactive Rules", this.field_22789 / 2, 20, 0xFFFFFF);
    }
}
