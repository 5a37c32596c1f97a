/*
 * Covers the validation and edge branches of the configuration, rule editor, rule list and skin
 * picker screens, all driven by console clicks, typing, keys and scrolls after Host.reset. The
 * screens edit the shared ReactiveSkinManager.rules list, which this class aliases to check order,
 * identity and contents after each step.
 */
package wellero.reactiveskins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static wellero.reactiveskins.Host.color;
import static wellero.reactiveskins.Host.rule;
import static wellero.reactiveskins.Host.run;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import wellero.reactiveskins.data.ReactiveRule;
import wellero.skinchanger.SkinManager;

/** The checks and branches of the screens, driven through the console. */
class ScreensTest {
    private final List<ReactiveRule> rules = ReactiveSkinManager.rules;

    @BeforeEach
    void reset() throws Exception {
        Host.reset();
    }

    @Test
    void configurationRejectsZeroAndTakesEmptyAsTwenty() {
        // Opened through Mod Menu over the skin changer; two backspaces clear "10" before 0 is
        // typed.
        run("skins", "modmenu", "click field", "key backspace", "key backspace", "type 0");
        assertTrue(run("show").contains("Tick cycle value has to be at least 1!"));
        assertFalse(run("click Done").contains("Screen:"));
        // Removing the 0 leaves the field empty, which Done accepts, storing 20 and returning to
        // the parent screen.
        run("click field", "key backspace");
        assertTrue(run("click Done").contains("Screen: Skin Changer"));
        assertEquals(20, ReactiveSkinManager.targetTickCount);
    }

    @Test
    void editorCancelLeavesTheRuleAsItWas() {
        rules.add(rule("alex.png", "Health", "<", "10"));
        // Changes the property, adds a condition and picks a new skin, all of which Cancel must
        // throw away.
        run("skins", "click Reactions", "click Edit", "click Health", "click Biome", "click + Add Condition",
                "click Target Skin", "click steve", "click Select Skin", "click Cancel");
        assertEquals("[Health < 10]", rules.get(0).conditions.toString());
        assertEquals("alex.png", rules.get(0).targetSkin.Name);
    }

    @Test
    void changingThePropertyResetsOperatorAndValue() {
        rules.add(rule("alex.png", "Health", ">=", "5"));
        // The first click opens the property dropdown and the second picks Biome, which resets the
        // value to minecraft:plains.
        run("skins", "click Reactions", "click Edit", "click Health", "click Biome");
        assertTrue(run("show").contains("text \"minecraft:plains\""));
        // Going Biome to Weather to Health leaves Health < 20, so the operator and value are reset
        // rather than kept from ">= 5".
        run("click Biome", "click Weather", "click Weather", "click Health", "click Done");
        assertEquals("[Health < 20]", rules.get(0).conditions.toString());
    }

    @Test
    void aNewRuleWithoutConditionsIsNotAdded() {
        // The x removes the only condition the new rule had.
        run("skins", "click Reactions", "click + New Rule", "click x", "click Done");
        assertTrue(rules.isEmpty());
    }

    @Test
    void aClickOutsideAnOpenDropdownOnlyClosesIt() {
        rules.add(rule("alex.png", "Health", "<", "10"));
        // Clicking the operator text "<" opens its dropdown, which lists "!=" among the choices.
        run("skins", "click Reactions", "click Edit", "click <");
        assertTrue(run("show").contains("text \"!=\""));
        String out = run("click Cancel", "show");
        // Cancel lies outside the open dropdown: the click must only close it, so the editor
        // neither closes nor shows the options.
        assertFalse(out.contains("text \"!=\"") || out.contains("Screen: Reactive Rules"), out);
    }

    @Test
    void ruleListReordersOnlyInsideItsEndsDeletesAndDropsConditionlessRules() {
        ReactiveRule first = rule("alex.png", "Health", "<", "10");
        ReactiveRule second = rule("steve.png", "Health", "<", "10");
        rules.addAll(List.of(first, second));
        run("skins", "click Reactions");
        String shown = run("show");
        // The first "^" found is the top row's, drawn grey because that row cannot move up.
        assertEquals("#A0A0A0", color(shown, "^"));
        // Up on the first row and down on the last change nothing, so first keeps index 0.
        run("click ^ #1", "click v #2");
        assertSame(first, rules.get(0));
        run("click ^ #2");
        assertEquals(List.of(second, first), rules);
        run("click x #1");
        assertEquals(List.of(first), rules);
        // Emptying the conditions behind the screen's back, then leaving the editor, makes the
        // list drop the rule.
        first.conditions.clear();
        run("click Edit", "click Cancel");
        assertTrue(rules.isEmpty());
    }

    @Test
    void newRuleIsReachedByScrollingWhenTheRowsOutgrowTheScreen() {
        for (int i = 0; i < 6; i++) rules.add(rule("alex.png", "Health", "<", "10"));
        // The pointer is placed over the rows so that later scrolls reach the list.
        run("skins", "click Reactions", "hover 200 100");
        assertFalse(run("show").contains("+ New Rule"));
        // Six rows push "+ New Rule" below the screen, and two notches down bring it into view.
        assertTrue(run("scroll down 2", "click + New Rule").contains("Screen: Edit Rule"));
    }

    @Test
    void removingRowsWhileScrolledDownBringsTheTopRowsBack() {
        ReactiveRule big = rule("alex.png", "Health", "<", "10");
        // Five conditions in one rule, enough to make the editor scroll.
        for (int i = 0; i < 4; i++) big.conditions.add(rule(null, "Health", "<", "10").conditions.get(0));
        rules.add(big);
        run("skins", "click Reactions", "click Edit", "hover 200 100", "scroll down", "click x");
        // Counting pieces after splitting on the x label: after one delete while scrolled, four x
        // buttons are drawn, so the top rows came back into view.
        assertEquals(4, run("show").split("text \"x\"").length - 1);
        for (int i = 0; i < 5; i++) rules.add(rule("alex.png", "Health", "<", "10"));
        // With five more rules the list has six rows; two deletes after scrolling down leave four
        // rows drawn.
        run("skins", "click Reactions", "hover 200 100", "scroll down 2", "click x", "click x");
        assertEquals(4, run("show").split("text \"x\"").length - 1);
    }

    @Test
    void skinFilterIgnoresCaseIsRememberedAndClearedByX() {
        rules.add(rule("alex.png", "Health", "<", "10"));
        // Typing STE filters to steve, and escape leaves the picker without handing steve back.
        run("skins", "click Reactions", "click Edit", "click Target Skin", "click field", "type STE", "click steve",
                "key escape");
        assertTrue(run("show").contains("Target Skin: alex.png"));
        String shown = run("click Target Skin", "show");
        // The picker reopens with STE still in the field and alex filtered out.
        assertTrue(shown.contains("\"STE\"") && shown.contains("text \"steve\"") && !shown.contains("alex"), shown);
        shown = run("click X", "show");
        // The X button clears both the field and SkinManager.lastSearchQuery, so alex is listed
        // again.
        assertTrue(shown.contains("text \"- alex\"") && shown.contains("175x20 \"\"") && SkinManager.lastSearchQuery.isEmpty(), shown);
    }
}
