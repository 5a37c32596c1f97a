/*
 * Edits one reactive rule on a working copy. The constructor copies the rule and its conditions,
 * the widget callbacks change only that copy, Done writes it back through saveChanges, and Cancel
 * leaves the rule untouched. rebuildUI lays out the whole screen again after each structural
 * change or scroll step, builds only the rows inside the padded band, and clamps the scroll
 * offset. One shared dropdown state is filled by openDropdown, drawn last in render, and resolved
 * by the next mouse click.
 */
package wellero.reactiveskins.gui;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import wellero.reactiveskins.ReactiveSkinManager;
import wellero.reactiveskins.data.ReactiveRule;
import wellero.reactiveskins.data.RuleCondition;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class RuleConstructorScreen extends class_437 {

    private final class_437 parent;
    private final ReactiveRule originalRule;
    /**
     * Working copy with its own condition objects, so edits made here do not reach originalRule
     * until saveChanges runs.
     */
    private final ReactiveRule draftRule;
    /**
     * When true, saveChanges also adds the rule to ReactiveSkinManager.rules, provided it has at
     * least one condition.
     */
    private final boolean isNew;


    /**
     * Pixels scrolled down from the top, kept between 0 and the maximum computed in rebuildUI and
     * the scroll handler.
     */
    private double scrollOffset = 0;
    /**
     * Height of the rows plus the add and target skin buttons, measured without the scroll offset;
     * decides whether wheel scrolling is allowed.
     */
    private int totalContentHeight = 0;


    /**
     * Only one dropdown exists at a time, so opening another replaces its options, callback and
     * position.
     */
    private boolean isDropdownOpen = false;
    private List<String> dropdownOptions = null;
    private Consumer<String> dropdownCallback = null;
    private int dropdownX, dropdownY;

    public RuleConstructorScreen(class_437 parent, ReactiveRule rule, boolean isNew) {
        super(class_2561.method_43470("Edit Rule"));
        this.parent = parent;
        this.originalRule = rule;
        this.isNew = isNew;


        // Conditions are copied one by one below, so removing or changing a row does not touch the
        // stored rule before Done.
        this.draftRule = new ReactiveRule(rule.targetSkin);
        this.draftRule.name = rule.name;
        this.draftRule.enabled = rule.enabled;
        // Clears any conditions the new rule starts with, so the draft holds exactly the copies
        // made below.
        this.draftRule.conditions.clear();
        for (RuleCondition c : rule.conditions) {
            RuleCondition copy = new RuleCondition();
            copy.property = c.property;
            copy.operator = c.operator;
            copy.value = c.value;
            this.draftRule.conditions.add(copy);
        }
    }

    @Override
    protected void method_25426() {
        rebuildUI();
    }

    private void rebuildUI() {
        // Removes every current widget, because each pass adds the whole layout again at the
        // current scroll position.
        method_37067();

        int topPadding = 40;
        int bottomPadding = 40;
        // Content starts 40 pixels down and moves up by the scroll offset. y advances for every
        // row, built or not, so the measured total height stays correct.
        int y = topPadding - (int) scrollOffset;
        int centerX = this.field_22789 / 2;
        int widgetHeight = 20;
        int rowGap = 25;


        for (int i = 0; i < draftRule.conditions.size(); i++) {
            final int finalI = i;
            RuleCondition cond = draftRule.conditions.get(i);

            boolean isOperatorLimited = cond.property.equals("Biome") || cond.property.equals("Weather");


            // A row is built only if its bottom is below the top band and its top is above the
            // bottom band. With a screen height of 240, a row at y 30 is built because 30 + 20 >
            // 40, but a row at y 200 is not because 200 is not < 200.
            if (y + widgetHeight > topPadding && y < this.field_22790 - bottomPadding) {

                int rowWidth = 320;
                int startX = centerX - (rowWidth / 2);


                this.method_37063(class_4185.method_46430(class_2561.method_43470("x").method_27692(class_124.field_1061), btn -> {
                    // Using finalI after a removal is fine because rebuildUI at once recreates
                    // every button with fresh indices.
                    draftRule.conditions.remove(finalI);
                    rebuildUI();
                }).method_46434(startX, y, 20, widgetHeight).method_46431());


                startX += 25;
                this.method_37063(class_4185.method_46430(class_2561.method_43470(cond.property), btn ->
                        openDropdown(btn.method_46426(), btn.method_46427() + 20, List.of("Health", "Biome", "Weather"), val -> {
                            // Changing the property resets operator and value, since the old ones
                            // may not fit the new type, and the rebuild swaps the row's widgets to
                            // match.
                            cond.property = val;
                            // Auto-set sensible defaults
                            switch (val) {
                                case "Health" -> { cond.value = "20"; cond.operator = "<"; }
                                case "Biome" -> { cond.value = "minecraft:plains"; cond.operator = "="; }
                                case "Weather" -> { cond.value = "Rain"; cond.operator = "="; }
                            }
                            rebuildUI();
                        })
                ).method_46434(startX, y, 60, widgetHeight).method_46431());


                startX += 65;
                if (cond.property.equals("Health")) {

                    this.method_37063(class_4185.method_46430(class_2561.method_43470(cond.operator), btn ->
                            openDropdown(btn.method_46426(), btn.method_46427() + 20, List.of("<", "<=", ">", ">=", "=", "!="), val -> {
                                cond.operator = val;
                                // Updates the label in place instead of rebuilding, because the
                                // row layout does not depend on the operator.
                                btn.method_25355(class_2561.method_43470(val));
                            })
                    ).method_46434(startX, y, 20, widgetHeight).method_46431());
                } else if (isOperatorLimited) {

                    this.method_37063(class_4185.method_46430(class_2561.method_43470(cond.operator), btn ->
                            openDropdown(btn.method_46426(), btn.method_46427() + 20, List.of("=", "!="), val -> {
                                cond.operator = val;
                                btn.method_25355(class_2561.method_43470(val));
                            })
                    ).method_46434(startX, y, 20, widgetHeight).method_46431());
                }


                startX += 25;
                if (cond.property.equals("Health")) {

                    class_342 valueBox = new class_342(this.field_22793, startX, y, 100, widgetHeight, class_2561.method_43470("Value"));
                    valueBox.method_1852(cond.value);
                    // Each edit writes the box's text straight into the draft condition, so Done
                    // saves whatever text is in the box.
                    valueBox.method_1863(text -> cond.value = text);
                    this.method_37063(valueBox);

                } else if (cond.property.equals("Biome")) {

                    this.method_37063(class_4185.method_46430(class_2561.method_43470(cond.value), btn ->
                            Objects.requireNonNull(this.field_22787).method_1507(new BiomeSelectionScreen(this, selectedBiome -> {
                                // The chosen biome goes only into the draft condition; this
                                // button's label shows it once the layout is built again.
                                cond.value = selectedBiome;
                            }))
                    ).method_46434(startX, y, 160, widgetHeight).method_46431());

                } else if (cond.property.equals("Weather")) {

                    this.method_37063(class_4185.method_46430(class_2561.method_43470(cond.value), btn ->
                            openDropdown(btn.method_46426(), btn.method_46427() + 20, List.of("Clear", "Rain", "Thunder"), val -> {
                                cond.value = val;
                                rebuildUI();
                            })
                    ).method_46434(startX, y, 100, widgetHeight).method_46431());
                }
            }
            y += rowGap;
        }


        if (y + widgetHeight > topPadding && y < this.field_22790 - bottomPadding) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("+ Add Condition"), btn -> {
                // A new condition takes RuleCondition's own defaults, and the rebuild adds its
                // row.
                draftRule.conditions.add(new RuleCondition());
                rebuildUI();
            }).method_46434(centerX - 100, y, 200, widgetHeight).method_46431());
        }

        // Adds an extra gap before the target skin button.
        y += 35;


        if (y + widgetHeight > topPadding && y < this.field_22790 - bottomPadding) {
            String skinLabel = "Target Skin: " + (draftRule.targetSkin != null ? draftRule.targetSkin.Name : "None");
            this.method_37063(class_4185.method_46430(class_2561.method_43470(skinLabel), btn ->
                    Objects.requireNonNull(this.field_22787).method_1507(new SkinSearchScreen(this, draftRule.targetSkin, selectedSkin -> {
                        // The picker gets the current skin, and its choice is stored on the draft
                        // only.
                        draftRule.targetSkin = selectedSkin;
                    }))
            ).method_46434(centerX - 100, y, 200, widgetHeight).method_46431());
        }
        y += widgetHeight;

        // Adding the offset back gives the content height from the top padding at any scroll
        // position. Example: with a height of 240 and six conditions at offset 0, y ends at 245,
        // so the total is 205 and maxScroll is 205 - 160 = 45.
        totalContentHeight = y + (int) scrollOffset - topPadding;
        // A removed row can leave the offset past the new end, even when the content now fits and
        // scrolling is off; clamp it and lay the rows out again.
        int maxScroll = Math.max(0, totalContentHeight - (this.field_22790 - topPadding - bottomPadding));
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
            // The second pass cannot recurse again, because totalContentHeight does not depend on
            // the offset. Returning here means the footer buttons are added only by that inner
            // pass.
            rebuildUI();
            return;
        }


        int btnWidth = 95;
        int footerY = this.field_22790 - 30; // Fixed position at bottom

        // Cancel returns without calling saveChanges, so the draft and all its edits are dropped.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), btn ->
                Objects.requireNonNull(this.field_22787).method_1507(parent)
        ).method_46434(centerX - 100, footerY, btnWidth, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), btn -> {

            // Writes the draft back before switching to the parent screen.
            saveChanges();
            Objects.requireNonNull(this.field_22787).method_1507(parent);
        }).method_46434(centerX + 5, footerY, btnWidth, 20).method_46431());
    }

    /**
     * Copies the draft's fields onto the original rule object, so every holder of that object sees
     * the edits. The draft's condition objects themselves are moved over, not copies of them.
     */
    private void saveChanges() {

        originalRule.name = draftRule.name;
        originalRule.enabled = draftRule.enabled;
        originalRule.targetSkin = draftRule.targetSkin;


        originalRule.conditions.clear();
        originalRule.conditions.addAll(draftRule.conditions);


        // New rules are only registered once they have at least one condition
        if (isNew && !originalRule.conditions.isEmpty()) {
            ReactiveSkinManager.rules.add(originalRule);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Wheel scrolling works only when the content is taller than the band between the two
        // 40-pixel paddings. Each wheel step moves 20 pixels.
        if (totalContentHeight > this.field_22790 - 80) {
            scrollOffset -= verticalAmount * 20;


            int maxScroll = Math.max(0, totalContentHeight - (this.field_22790 - 80));
            // After clamping to 0..maxScroll, the layout is rebuilt, because widget positions are
            // fixed when the widgets are created.
            scrollOffset = class_3532.method_15350(scrollOffset, 0, maxScroll);

            rebuildUI();
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws the background, then the widgets, then the title on top.
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(this.field_22793, "Edit Rule", this.field_22789 / 2, 15, 0xFFFFFF);

        // Drawn after the widgets so the menu covers them.
        if (isDropdownOpen) {
            renderDropdown(context, mouseX, mouseY);
        }
    }

    private void openDropdown(int x, int y, List<String> options, Consumer<String> callback) {
        // Only records the state. The menu appears from the next frame, and the callback runs from
        // the click handler.
        this.isDropdownOpen = true;
        this.dropdownX = x;
        this.dropdownY = y;
        this.dropdownOptions = options;
        this.dropdownCallback = callback;
    }

    private void renderDropdown(class_332 context, int mx, int my) {
        int w = 120;
        // Each option is a 15-pixel row, so three options make a 45-pixel menu.
        int h = dropdownOptions.size() * 15;


        // Moves the menu up if it would pass the bottom edge. The changed dropdownY is kept, so
        // clicks are tested where the menu was drawn. Example: height 240, y 220 and a 45-pixel
        // menu move it to 190.
        if (dropdownY + h > this.field_22790) {
            dropdownY = this.field_22790 - h - 5;
        }

        context.method_51448().method_22903();
        // Pushes the menu forward in depth so it draws above the widgets rendered earlier; the pop
        // at the end restores the matrix.
        context.method_51448().method_46416(0, 0, 500); //z-index

        context.method_25294(dropdownX, dropdownY, dropdownX + w, dropdownY + h, 0xFF000000);
        context.method_49601(dropdownX, dropdownY, w, h, 0xFFAAAAAA);

        for (int i = 0; i < dropdownOptions.size(); i++) {
            String opt = dropdownOptions.get(i);
            int itemY = dropdownY + (i * 15);
            // Highlights the row under the cursor, with the 15-pixel row's lower edge excluded.
            boolean hover = mx >= dropdownX && mx <= dropdownX + w && my >= itemY && my < itemY + 15;
            if (hover) context.method_25294(dropdownX + 1, itemY, dropdownX + w - 1, itemY + 15, 0xFF444444);
            context.method_25303(this.field_22793, opt, dropdownX + 5, itemY + 4, 0xFFFFFFFF);
        }
        context.method_51448().method_22909();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // While a menu is open, every click is consumed: a hit on an option runs its callback,
        // anything else only closes the menu, and the widgets underneath never get the click.
        if (isDropdownOpen) {
            int w = 120;
            int h = dropdownOptions.size() * 15;
            if (mouseX >= dropdownX && mouseX <= dropdownX + w && mouseY >= dropdownY && mouseY <= dropdownY + h) {
                // Example: with dropdownY at 100, a click at 132 gives index 2, the third option.
                // A click exactly on the bottom edge gives an index equal to the size, which the
                // next check rejects.
                int index = (int) ((mouseY - dropdownY) / 15);
                if (index >= 0 && index < dropdownOptions.size()) {
                    dropdownCallback.accept(dropdownOptions.get(index));

                    isDropdownOpen = false;
                    return true;
                }
            }

            isDropdownOpen = false;
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }
}
