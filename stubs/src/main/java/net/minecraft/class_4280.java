package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's selection list [AlwaysSelectedEntryListWidget]: rows of entries, scrolled, one selected. */
public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_339 {
    private static final int ROW_WIDTH = 220;
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;
    private E selected;

    public class_4280(class_310 client, int width, int height, int top, int itemHeight) {
        super(0, top, width, height, class_2561.method_43473());
        this.itemHeight = itemHeight;
    }

    /** [clearEntries] */
    protected void method_25339() {
        entries.clear();
        selected = null;
    }

    /** [addEntry] */
    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    /** [setScrollAmount] */
    public void method_25307(double amount) {
        double max = Math.max(0, entries.size() * itemHeight + 4 - (height - 4));
        scrollAmount = class_3532.method_15350(amount, 0, max);
    }

    /** [getSelectedOrNull] */
    public E method_25336() {
        return selected;
    }

    /** [getFocused] */
    public class_364 method_25399() {
        return selected;
    }

    /** [setSelected] */
    public void method_25324(E entry) {
        selected = entry;
    }

    private int rowLeft() {
        return x + width / 2 - ROW_WIDTH / 2 + 2;
    }

    private int rowTop(int index) {
        return y + 4 - (int) scrollAmount + index * itemHeight;
    }

    private E entryAt(double mouseX, double mouseY) {
        if (mouseX < rowLeft() - 2 || mouseX > rowLeft() - 2 + ROW_WIDTH) return null;
        int offset = (int) Math.floor(mouseY - y + scrollAmount - 4);
        int index = offset / itemHeight;
        return offset >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    /** The entry row under the pointer gets the click; taking it selects it. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!method_25405(mouseX, mouseY)) return false;
        E entry = entryAt(mouseX, mouseY);
        // The mouse button is not checked here, while Minecraft's list takes only the left button.
        if (entry == null || !entry.method_25402(mouseX, mouseY, button)) return false;
        method_25324(entry);
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        method_25307(scrollAmount - verticalAmount * itemHeight / 2.0);
        return true;
    }

    /** Renders the rows that lie wholly inside the list's band. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        E hovered = method_25405(mouseX, mouseY) ? entryAt(mouseX, mouseY) : null;
        for (int i = 0; i < entries.size(); i++) {
            int top = rowTop(i);
            // Rows that lie partly outside the band are skipped, while Minecraft draws those rows
            // too, clipped to the band.
            if (top < y || top + itemHeight > y + height) continue;
            E entry = entries.get(i);
            entry.method_25343(context, i, top, rowLeft(), ROW_WIDTH - 4, itemHeight - 4, mouseX, mouseY, entry == hovered, delta);
        }
    }

    /** [Entry] */
    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        /** [render] */
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float delta);

        /** [getNarration] */
        public abstract class_2561 method_37006();
    }
}
