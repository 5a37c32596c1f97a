/*
 * A client-side picker that lists available skins, filters them by a case-insensitive name search,
 * previews the chosen skin on a player entity and passes it to a callback. method_25426 builds the
 * search box, clear button, list and buttons, then creates the preview player. The nested list
 * keeps every entry in customEntries and re-adds only the matches whenever the query changes.
 * Clicking an entry sets selectedSkin, which method_25394 and the preview player's method_52814
 * read each time they run. The query lives in SkinManager.lastSearchQuery, so it carries over
 * between openings of the screen.
 */
package wellero.reactiveskins.gui;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

import wellero.skinchanger.PlayerSkinInfo;
import wellero.skinchanger.RenderUtils;
import wellero.skinchanger.SkinManager;
import wellero.skinchanger.SkinSelectionList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1068;
import net.minecraft.class_1109;
import net.minecraft.class_1664;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_745;
import net.minecraft.class_8685;

import org.jetbrains.annotations.NotNull;

@Environment(EnvType.CLIENT)
public class SkinSearchScreen extends class_437 {
    private final class_437 parent;
    private final Consumer<PlayerSkinInfo> onSelect;
    /**
     * Kept apart from selectedSkin so the rule's current skin stays marked in orange with a
     * leading dash even after the user clicks another entry.
     */
    private final PlayerSkinInfo preSelectedSkin;

    private RuleSelectionList list;
    private class_342 searchBox;

    /**
     * While null, the select button does nothing and the preview area shows a prompt instead.
     */
    private PlayerSkinInfo selectedSkin = null;
    /**
     * Created only when field_22787.field_1687 is non-null, so it can stay null; method_25394
     * checks for that before rendering it.
     */
    private class_745 previewPlayer;

    public SkinSearchScreen(class_437 parent, PlayerSkinInfo currentRuleSkin, Consumer<PlayerSkinInfo> onSelect) {
        super(class_2561.method_43470("Select Skin"));
        this.parent = parent;
        this.onSelect = onSelect;
        this.preSelectedSkin = currentRuleSkin;
        // Default selection is what's currently in the rule (or empty)
        this.selectedSkin = currentRuleSkin;
    }

    @Override
    protected void method_25426() {
        int listWidth = field_22789 / 2 + 20;
        int topPadding = 50;
        int bottomPadding = 40;
        int clearBtnWidth = 20;
        int padding = 5;

        // With field_22789 = 400, listWidth is 220 and the search box gets 220 - 20 - 20 - 5 =
        // 175, so the clear button starts at x = 10 + 175 + 5 = 190.
        int searchBoxWidth = listWidth - 20 - clearBtnWidth - padding;

        searchBox = new class_342(field_22793, 10, 20, searchBoxWidth, 20, class_2561.method_43470("Search"));
        searchBox.method_1852(SkinManager.lastSearchQuery);
        // Every text change is written back to the shared query and re-filters the list; the null
        // check guards calls made before list is assigned below.
        searchBox.method_1863(text -> {
            SkinManager.lastSearchQuery = text;
            if (list != null) list.updateFilter(text);
        });
        method_37063(searchBox);

        class_4185 clearBtn = class_4185.method_46430(class_2561.method_43470("X"), btn -> {
            SkinManager.lastSearchQuery = "";
            searchBox.method_1852("");
            if (list != null) list.updateFilter("");
        }).method_46434(10 + searchBoxWidth + padding, 20, clearBtnWidth, 20).method_46431();
        method_37063(clearBtn);

        // Entries are 28 pixels tall, and the list runs from y = 50 down to 40 pixels above the
        // bottom edge.
        list = new RuleSelectionList(field_22787, listWidth, topPadding, field_22790 - bottomPadding, 28);
        list.method_46421(0);
        // Applies the saved query so a reopened screen shows the same filtered entries.
        list.updateFilter(SkinManager.lastSearchQuery);
        list.scrollToSelected();
        method_37063(list);

        method_37063(class_4185.method_46430(class_2561.method_43470("Select Skin"), btn -> {
            // The callback receives the skin before the screen returns to parent through
            // method_25419.
            if (selectedSkin != null) {
                onSelect.accept(selectedSkin);
                method_25419();
            }
        }).method_46434(field_22789 - 110, field_22790 - 30, 100, 20).method_46431());

        // Closes without calling onSelect.
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), btn -> method_25419())
                .method_46434(10, field_22790 - 30, 80, 20).method_46431());

        // Built last; if field_1687 is null, previewPlayer stays null and only the prompt is
        // drawn.
        initPreviewPlayer();
    }

    @Environment(EnvType.CLIENT)
    private class RuleSelectionList extends SkinSelectionList {
        private List<RuleSkinEntry> customEntries;

        public RuleSelectionList(class_310 minecraft, int width, int top, int bottom, int itemHeight) {
            super(minecraft, width, top, bottom, itemHeight, null);
        }

        public void refreshSkins() {
            // Clears both the shown entries and the master list, then adds one entry per skin from
            // SkinManager.getAvailableSkins() to each, so a second call rebuilds from scratch.
            if (customEntries == null) customEntries = new ArrayList<>();
            this.method_25339();
            customEntries.clear();
            List<PlayerSkinInfo> skins = SkinManager.getAvailableSkins();
            for (PlayerSkinInfo skinInfo : skins) {
                RuleSkinEntry entry = new RuleSkinEntry(skinInfo);
                this.method_25321(entry);
                customEntries.add(entry);
            }
        }

        /**
         * Case-insensitive substring match on Name using Locale.ROOT; for example "Alex" matches
         * "alex_summer.png", and an empty query matches every entry because contains("") is true.
         * Does nothing until customEntries exists.
         */
        public void updateFilter(String query) {
            if (customEntries == null) return;
            this.method_25339();
            String lowerQuery = query.toLowerCase(Locale.ROOT);
            for (RuleSkinEntry entry : customEntries) {
                if (entry.skinInfo.Name.toLowerCase(Locale.ROOT).contains(lowerQuery)) {
                    this.method_25321(entry);
                }
            }
            this.method_25307(0);
        }

        public void scrollToSelected() {
            if (customEntries == null) return;
            for (RuleSkinEntry entry : customEntries) {
                // Picks the first entry whose Name equals the rule skin's name; nothing is
                // selected when preSelectedSkin is null or not in the list.
                if (preSelectedSkin != null && entry.skinInfo.Name.equals(preSelectedSkin.Name)) {
                    this.method_25324(entry);
                    break;
                }
            }
        }

        @Environment(EnvType.CLIENT)
        public class RuleSkinEntry extends SkinSelectionList.SkinEntry {
            public RuleSkinEntry(PlayerSkinInfo skinInfo) {
                super(RuleSelectionList.this, skinInfo);
            }

            @Override
            public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                    int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // Compared by Name only, so any entry with the same file name counts as the rule
                // target.
                boolean isRuleTarget = preSelectedSkin != null && preSelectedSkin.Name != null
                        && preSelectedSkin.Name.equals(skinInfo.Name);
                boolean isApplied = isAppliedSkin();

                // Highlight for hovered state
                if (hovered) {
                    context.method_25294(x, y, x + entryWidth - 4, y + entryHeight, 0x40FFFFFF);
                }

                // Render Skin Icon (Face 8,8)
                class_2960 tex = SkinManager.loadSkinFromFile(skinInfo);
                if (tex != null) {
                    // Draws the 8x8 region at (8,8) of a 64x64 texture scaled to a 20x20 icon,
                    // with a 2 pixel margin in the 28 pixel row; skipped when loadSkinFromFile
                    // returns null.
                    context.method_25293(tex, x + 2, y + 2, 20, 20, 8.0f, 8.0f, 8, 8, 64, 64);
                }

                int color = 0xFFFFFF;
                String displayName = skinInfo.Name.replace(".png", "");

                // The rule-target color 0xFFAA00 takes precedence over the applied color 0x55FF55;
                // when both hold, both markers are combined into one prefix.
                if (isRuleTarget && isApplied) {
                    color = 0xFFAA00;
                    displayName = "◆/- " + displayName;
                } else if (isRuleTarget) {
                    color = 0xFFAA00;
                    displayName = "- " + displayName;
                } else if (isApplied) {
                    color = 0x55FF55;
                    displayName = "◆ " + displayName;
                }

                // Caps labels at 25 characters: a 30-character label keeps its first 22 and gains
                // "...", giving 25.
                if (displayName.length() > 25)
                    displayName = displayName.substring(0, 22) + "...";
                context.method_25303(class_310.method_1551().field_1772, displayName, x + 26, y + 8, color);

                // Show model type on the right
                String modelType = skinInfo.Model == class_8685.class_7920.field_41122 ? "Slim" : "Wide";
                int typeWidth = class_310.method_1551().field_1772.method_1727(modelType);
                // Right-aligned 10 pixels from the entry's right edge by subtracting the measured
                // text width.
                context.method_25303(class_310.method_1551().field_1772, modelType, x + entryWidth - typeWidth - 10, y + 8, 0xAAAAAA);
            }

            private boolean isAppliedSkin() {
                // Takes the part of the current skin path after its last '/' and checks whether it
                // starts with this entry's Name; path "skins/steve.png" and Name "steve.png"
                // match. With no slash the whole path is used; returns false when either value is
                // null.
                if (SkinManager.currentSkinLocation != null && skinInfo.Name != null) {
                    String currentPath = SkinManager.currentSkinLocation.method_12832();
                    int lastSlash = currentPath.lastIndexOf('/');
                    String currentFileName = lastSlash != -1 ? currentPath.substring(lastSlash + 1) : currentPath;
                    return currentFileName.startsWith(skinInfo.Name);
                }
                return false;
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Only records the choice and plays a click sound; onSelect is not called until
                // the select button is pressed. Returning true marks the click as handled.
                selectedSkin = skinInfo;
                class_310.method_1551().method_1483().method_4873(
                        class_1109.method_4758(class_3417.field_14627, 1.0F));
                return true;
            }
        }
    }

    /**
     * The player gets a random UUID and an empty name; method_52814 reads selectedSkin on every
     * call, so the preview follows clicks without the entity being rebuilt.
     */
    private void initPreviewPlayer() {
        if (Objects.requireNonNull(field_22787).field_1687 != null) {
            previewPlayer = new class_745(field_22787.field_1687, new GameProfile(UUID.randomUUID(), "")) {
                @Override
                public boolean method_5807() {
                    return false;
                }

                @Override
                public boolean method_16914() {
                    return false;
                }

                @Override
                public boolean method_5733() {
                    return false;
                }

                @NotNull
                @Override
                public class_2561 method_5476() {
                    return class_2561.method_43473();
                } // Suppress nametag

                @NotNull
                @Override
                public class_8685 method_52814() {
                    if (selectedSkin != null) {
                        class_2960 customTex = SkinManager.loadSkinFromFile(selectedSkin);
                        if (customTex != null) {
                            // Any Model other than field_41122, including null, maps to
                            // field_41123; the texture record carries only the skin texture, with
                            // its other slots null.
                            class_8685.class_7920 model = (selectedSkin.Model == class_8685.class_7920.field_41122)
                                    ? class_8685.class_7920.field_41122
                                    : class_8685.class_7920.field_41123;
                            return new class_8685(customTex, null, null, null, model, true);
                        }
                    }
                    // Fallback used when nothing is selected or the skin texture fails to load,
                    // keyed by this player's random UUID.
                    return class_1068.method_4648(this.method_5667());
                }

                @Override
                public boolean method_7325() {
                    return false;
                }

                @Override
                public boolean method_7348(@NotNull class_1664 part) {
                    return true;
                }
            };
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_25303(field_22793, "Search:", 12, 8, 0xFFFFFF);

        // Integer division comes first: width 400 gives 400/4*3+10 = 310, height 240 gives a
        // center y of 160, and the heading sits 140 pixels above that.
        int previewCenterX = field_22789 / 4 * 3 + 10;
        int previewCenterY = field_22790 / 2 + 40;

        if (selectedSkin != null && previewPlayer != null) {
            context.method_25300(field_22793, "Preview", previewCenterX, previewCenterY - 140, 0xFFAAAAAA);
            RenderUtils.renderEntityNoNametag(context, previewCenterX, previewCenterY, 60, mouseX, mouseY, previewPlayer);
            context.method_25300(field_22793, selectedSkin.Name.replace(".png", ""), previewCenterX, previewCenterY + 25, 0xFFFFFF);
        } else {
            context.method_25300(field_22793, "Select a skin", previewCenterX, previewCenterY, 0x666666);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Key code 256 closes the screen through method_25419 before the search box can take it;
        // other keys go to the search box while method_25370 is true.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        if (searchBox.method_25370()) {
            return searchBox.method_25404(keyCode, scanCode, modifiers);
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        // Typed characters reach the search box only while method_25370 is true.
        if (searchBox.method_25370()) {
            return searchBox.method_25400(codePoint, modifiers);
        }
        return super.method_25400(codePoint, modifiers);
    }

    @Override
    public void method_25419() {
        // Select, cancel and key code 256 all end here, switching back to the parent screen.
        Objects.requireNonNull(this.field_22787).method_1507(parent);
    }
}
