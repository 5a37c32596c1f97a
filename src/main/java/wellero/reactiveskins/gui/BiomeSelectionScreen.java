/*
 * Lets the user pick a biome identifier from a searchable list and hands the choice back through a
 * callback. The constructor snapshots and sorts the ids once from the current world's registry.
 * Each search refilters the list from that snapshot. Clicking an entry passes its id string to
 * onSelect and returns to parent. Cancel returns to parent without calling onSelect.
 */
package wellero.reactiveskins.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_7924;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class BiomeSelectionScreen extends class_437 {
    private final class_437 parent;
    private final Consumer<String> onSelect;
    private BiomeList list;
    private class_342 searchBox;
    private final List<class_2960> allBiomes = new ArrayList<>();

    public BiomeSelectionScreen(class_437 parent, Consumer<String> onSelect) {
        super(class_2561.method_43470("Select Biome"));
        this.parent = parent;
        this.onSelect = onSelect;

        // Without a loaded world, allBiomes stays empty and the list shows no entries.
        if (class_310.method_1551().field_1687 != null) {
            class_310.method_1551().field_1687.method_30349()
                    .method_30530(class_7924.field_41236)
                    .method_10235()
                    .forEach(allBiomes::add);
            // Sorting by full identifier string groups ids by namespace first, for example all
            // minecraft: ids together.
            allBiomes.sort(Comparator.comparing(class_2960::toString));
        }
    }

    @Override
    protected void method_25426() {
        this.searchBox = new class_342(this.field_22793, this.field_22789 / 2 - 100, 20, 200, 20, class_2561.method_43470("Search"));
        // The callback refilters with whatever text it receives; list is assigned a few lines
        // below, before anything can call it.
        this.searchBox.method_1863(text -> list.refresh(text));
        this.method_37063(searchBox);

        // The list starts at y 50, below the search box at y 20, and leaves 70 pixels at the
        // bottom for the Cancel button at height - 30. Each row is 24 pixels tall.
        this.list = new BiomeList(this.field_22787, this.field_22789, this.field_22790 - 70, 50, 24);
        // An empty query matches every id, so the list starts out showing all biomes.
        this.list.refresh("");
        this.method_37063(list);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), btn -> field_22787.method_1507(parent))
                .method_46434(this.field_22789 / 2 - 50, this.field_22790 - 30, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        this.method_25420(gfx, mouseX, mouseY, partialTick);
        super.method_25394(gfx, mouseX, mouseY, partialTick);
        // The heading is drawn after the superclass pass at y 8, above the search box.
        gfx.method_25300(this.field_22793, "Select a Biome", this.field_22789 / 2, 8, 0xFFFFFF);
    }

    @Environment(EnvType.CLIENT)
    class BiomeList extends class_4280<BiomeList.BiomeEntry> {
        public BiomeList(class_310 minecraft, int width, int height, int top, int itemHeight) {
            super(minecraft, width, height, top, itemHeight);
        }

        /**
         * Only the query is lowercased; ids are matched through toString, so "Des" and "des" both
         * keep minecraft:desert. The scroll is reset to 0 after each rebuild.
         */
        public void refresh(String query) {
            method_25339();
            String lowerQuery = query.toLowerCase();
            for (class_2960 loc : allBiomes) {
                if (loc.toString().contains(lowerQuery)) {
                    method_25321(new BiomeEntry(loc));
                }
            }
            method_25307(0.0);
        }
        @Override
        public @Nullable class_364 method_25399() {
            return super.method_25336();
        }

        @Environment(EnvType.CLIENT)
        class BiomeEntry extends class_4280.class_4281<BiomeEntry> {
            private final class_2960 biomeId;
            public BiomeEntry(class_2960 biomeId) { this.biomeId = biomeId; }

            @Override
            public void method_25343(class_332 gfx, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
                if (hovering) gfx.method_25294(left, top, left + width, top + height, 0x40FFFFFF);
                // Text is centered in the row and drawn 6 pixels below its top.
                gfx.method_25300(class_310.method_1551().field_1772, biomeId.toString(), left + width / 2, top + 6, 0xFFFFFF);
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                onSelect.accept(biomeId.toString());
                class_310.method_1551().method_1507(parent);
                return true;
            }

            @NotNull
            @Override
            public class_2561 method_37006() {
                return class_2561.method_43470(biomeId.toString());
            }
        }
    }
}
