/*
 * Each test drives the mod through the host console in this JVM, as a player would, and checks
 * what the console prints back: the "Screen:" line when a screen changes, "Applied skin:" when the
 * skin changes, "Sound:" lines, and the text colours that show reports. Host.reset runs before
 * every test, so the rule list, tick cycle, applied skin, search query and saved files all start
 * empty or at their defaults. The two start-up tests go through Host.startAnew instead, which
 * launches a fresh JVM so that only the files written to disk carry over.
 */
package wellero.reactiveskins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static wellero.reactiveskins.Host.color;
import static wellero.reactiveskins.Host.rule;
import static wellero.reactiveskins.Host.run;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import wellero.reactiveskins.data.ReactiveRule;
import wellero.skinchanger.SkinManager;

/** One test for each thing the mod offers, played through the host's console as a user would. */
class JobsTest {
    private final List<ReactiveRule> rules = ReactiveSkinManager.rules;

    @BeforeEach
    void reset() throws Exception {
        Host.reset();
    }

    @Test
    void startLogsLoadsSavedRulesAndTickCountAndRegistersTheTickHandler() throws Exception {
        // These two files are the only state the fresh JVM sees: one saved rule, steve.png when
        // Health < 10, and a tick cycle of 2.
        Files.writeString(new File(Host.ROOT, "reactive_skins.json").toPath(), "[{\"enabled\": true, \"conditions\": "
                + "[{\"property\": \"Health\", \"operator\": \"<\", \"value\": \"10\"}], \"targetSkin\": {\"Name\": \"steve.png\"}}]");
        Files.writeString(new File(Host.ROOT, "reactive_config.json").toPath(), "{\"targetTickCount\": 2}");
        // With a cycle of 2, nothing is applied after two ticks and steve is applied on the third,
        // the same "target plus one" cadence RulesTest checks.
        String out = Host.startAnew("join", "health 5", "tick 2", "skin", "tick 1");
        assertTrue(out.contains("INFO wellero1s-reactive-skins - Hello Fabric world!"), out);
        // Both lines must be adjacent: "skin" after tick 2 still prints none, and the very next
        // output is the apply caused by tick 1.
        assertTrue(out.contains("Applied skin: none\nApplied skin: skinchanger:skins/steve.png"), out);
    }

    @Test
    void reactionsButtonOnTheSkinChangersScreenOpensTheRuleList() {
        assertTrue(run("skins").contains("Screen: Skin Changer"));
        assertTrue(run("click Reactions").contains("Screen: Reactive Rules (RuleListScreen)"));
    }

    @Test
    void ruleListTogglesReordersDeletesAndSavesOnBack() throws Exception {
        rules.add(rule("alex.png", "Health", "<", "10"));
        rules.add(rule("steve.png", "Weather", "=", "Rain"));
        // Turns the first rule off; the list then greys its row, while the enabled second row
        // stays white.
        run("skins", "click Reactions", "click ON #1");
        String shown = run("show");
        assertEquals("#AAAAAA", color(shown, "1. IF 1 conds -> alex.png"));
        assertEquals("#FFFFFF", color(shown, "2. IF 1 conds -> steve.png"));
        // Moving the first row down swaps the two rules, so steve's rule is now at index 0, and "x
        // #2" then deletes alex's.
        run("click v #1");
        assertEquals("steve.png", rules.get(0).targetSkin.Name);
        run("click x #2");
        assertEquals(1, rules.size());
        assertTrue(run("click Edit").contains("Screen: Edit Rule"));
        // A new rule opens with alex.png as its target skin.
        assertTrue(run("click Cancel", "click + New Rule", "show").contains("Target Skin: alex.png"));
        assertTrue(run("click Cancel", "click ⚙").contains("Screen: Configuration"));
        // Escape leaves Configuration for the list, and Back leaves the list; the file read next
        // proves that the remaining rule was saved on the way out.
        assertTrue(run("key escape", "click Back").contains("Screen: Skin Changer"));
        assertTrue(Files.readString(new File(Host.ROOT, "reactive_skins.json").toPath()).contains("steve.png"));
    }

    @Test
    void ruleEditorAddsAConditionSwitchesItsPropertyAndDoneWritesTheRule() {
        // "Health #2" is the second condition's property button, because the first condition also
        // shows Health; choosing Weather from its dropdown switches that condition.
        run("skins", "click Reactions", "click + New Rule", "click + Add Condition", "click Health #2", "click Weather");
        assertTrue(run("show").contains("text \"Rain\""));
        run("click Done");
        assertEquals(1, rules.size());
        assertEquals("alex.png", rules.get(0).targetSkin.Name);
        // The new rule's own condition keeps the default Health < 10, and the switched one
        // defaults to Weather = Rain.
        assertEquals("[Health < 10, Weather = Rain]", rules.get(0).conditions.toString());
    }

    @Test
    void biomePickerListsTheWorldsBiomesSortedFiltersAndHandsTheIdBack() {
        rules.add(rule("alex.png", "Biome", "=", "minecraft:plains"));
        // The biome picker needs a world, hence join; it opens from the condition's value text.
        run("join", "skins", "click Reactions", "click Edit", "click minecraft:plains");
        String shown = run("show");
        // Sorted by id, so minecraft:badlands is drawn above minecraft:beach.
        assertTrue(shown.indexOf("minecraft:badlands") < shown.indexOf("minecraft:beach"), shown);
        // The filter ignores case and matches inside the id: FOReST keeps minecraft:birch_forest
        // and drops minecraft:plains.
        shown = run("click field", "type FOReST", "show");
        assertTrue(shown.contains("minecraft:birch_forest") && !shown.contains("minecraft:plains"), shown);
        assertTrue(run("click minecraft:forest").contains("Screen: Edit Rule"));
        run("click Done");
        assertEquals("minecraft:forest", rules.get(0).conditions.get(0).value);
    }

    @Test
    void skinPickerMarksTheRuleAndAppliedSkinsSelectsWithASoundAndHandsTheSkinBack() {
        rules.add(rule("alex.png", "Health", "<", "10"));
        // Applies the second available skin, steve, so the picker can mark it apart from the
        // rule's alex.
        SkinManager.setSkin(SkinManager.getAvailableSkins().get(1));
        run("join", "skins", "click Reactions", "click Edit", "click Target Skin");
        String shown = run("show");
        // The rule's current skin is drawn orange, and the applied skin green with a ◆ before its
        // name.
        assertEquals("#FFAA00", color(shown, "- alex"));
        assertEquals("#55FF55", color(shown, "◆ steve"));
        // alex.png was written with narrower arms than steve.png, so one is reported Slim and the
        // other Wide.
        assertTrue(shown.contains("\"Slim\"") && shown.contains("\"Wide\""), shown);
        assertTrue(run("click ◆ steve").contains("Sound: minecraft:ui.button.click"));
        // Selecting a skin shows it on the preview entity before it is handed back.
        assertTrue(run("show").contains("with skin skinchanger:skins/steve.png"));
        assertTrue(run("click Select Skin", "show").contains("Target Skin: steve.png"));
        run("click Done");
        assertEquals("steve.png", rules.get(0).targetSkin.Name);
    }

    @Test
    void configurationRejectsLettersSavesTheTickCycleAndOpensFromModMenu() throws Exception {
        // The field holds "10" from Host.reset, so typing x makes "10x".
        run("skins", "click Reactions", "click ⚙", "click field", "type x");
        assertTrue(run("show").contains("For tick cycle use only numbers!"));
        // No "Screen:" line means Done left the invalid value on Configuration.
        assertFalse(run("click Done").contains("Screen:"));
        // Three backspaces clear "10x" entirely before 5 is typed.
        run("click field", "key backspace", "key backspace", "key backspace", "type 5");
        assertTrue(run("click Done").contains("Screen: Reactive Rules"));
        assertEquals(5, ReactiveSkinManager.targetTickCount);
        assertTrue(Files.readString(new File(Host.ROOT, "reactive_config.json").toPath()).contains("5"));
        // Opened from Mod Menu with the list as parent, escape returns to that list.
        run("modmenu");
        assertTrue(run("hover Update Cycle (Client Side Ticks)", "show").contains("tooltip \"The amount of ticks"));
        assertTrue(run("key escape").contains("Screen: Reactive Rules"));
    }

    @Test
    void healthBelowTenAppliesTheSecondSkinAfterTheTickCycle() {
        rules.add(rule("steve.png", "Health", "<", "10"));
        // The cycle is 10 from Host.reset, so ten ticks apply nothing and the eleventh applies
        // steve.
        assertFalse(run("join", "health 9", "tick 10").contains("Applied skin"));
        assertTrue(run("tick 1").contains("Applied skin: skinchanger:skins/steve.png"));
    }

    @Test
    void rulesAndTickCountSurviveARestart() throws Exception {
        // Two backspaces clear "10", and 4 becomes the saved cycle; Back then saves the new rule.
        run("skins", "click Reactions", "click + New Rule", "click Done", "click ⚙", "click field", "key backspace",
                "key backspace", "type 4", "click Done", "click Back");
        // The fresh JVM knows the rule and the cycle only through the files saved here.
        String out = Host.startAnew("skins", "click Reactions", "show", "click ⚙", "show");
        assertTrue(out.contains("\"1. IF 1 conds -> alex.png\""), out);
        assertTrue(out.contains("text field at 150,110 100x20 \"4\""), out);
    }
}
