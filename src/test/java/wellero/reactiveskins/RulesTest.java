/*
 * Evaluates single conditions and whole rules against a world the console has set up (health,
 * biome, weather), and checks the tick cadence and how ReactiveStorage loads its two files. Each
 * test starts from Host.reset and joins a world first, so conditions have a player to read. Rules
 * run by being ticked through the console, whose output shows whether a skin was applied.
 */
package wellero.reactiveskins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static wellero.reactiveskins.Host.rule;
import static wellero.reactiveskins.Host.run;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import wellero.reactiveskins.data.ReactiveRule;
import wellero.reactiveskins.data.RuleCondition;

/** RuleCondition, ReactiveRule.check, the tick cadence and ReactiveStorage, in a joined world. */
class RulesTest {
    @BeforeEach
    void reset() throws Exception {
        Host.reset();
        run("join");
    }

    /**
     * Builds a bare condition and evaluates it at once against the current player and world;
     * nothing is added to the rule list.
     */
    private static boolean holds(String property, String operator, String value) {
        RuleCondition condition = new RuleCondition();
        condition.property = property;
        condition.operator = operator;
        condition.value = value;
        return condition.evaluate();
    }

    @Test
    void healthCountsLessThanHalfAPointOffAsEqual() {
        // At 9.6 the health is 0.4 from 10, which counts as equal: "=", "<=" and ">=" all hold,
        // and so does "<".
        run("health 9.6");
        assertTrue(holds("Health", "<", "10") && holds("Health", "<=", "10") && holds("Health", ">=", "10"));
        assertTrue(holds("Health", "=", "10") && !holds("Health", "!=", "10") && !holds("Health", ">", "10"));
        // At 9.5 the difference is exactly half a point, which no longer counts as equal, so "="
        // fails and ">=" fails too.
        run("health 9.5");
        assertTrue(!holds("Health", "=", "10") && holds("Health", "!=", "10") && !holds("Health", ">=", "10"));
        run("health 10.5");
        assertTrue(holds("Health", ">", "10") && !holds("Health", "<=", "10"));
        // A value that is not a number makes the condition fail rather than throw.
        assertFalse(holds("Health", "<", "ten"));
    }

    @Test
    void biomeFindsTheValueInsideTheIdIgnoringCase() {
        run("biome birch_forest");
        // FOREST is found inside minecraft:birch_forest despite the case, so "=" holds and "!="
        // does not.
        assertTrue(holds("Biome", "=", "FOREST") && !holds("Biome", "!=", "forest"));
        assertTrue(!holds("Biome", "=", "minecraft:plains") && holds("Biome", "!=", "minecraft:plains"));
    }

    @Test
    void weatherTellsThunderFromRainAndNotEqualInverts() {
        // The console sets raining as well as thundering here, yet "= Rain" must fail: thunder is
        // its own state.
        run("weather thunder");
        assertTrue(holds("Weather", "=", "Thunder") && !holds("Weather", "=", "Rain") && !holds("Weather", "=", "Clear"));
        assertTrue(holds("Weather", "!=", "Rain") && !holds("Weather", "!=", "Thunder"));
        run("weather rain");
        assertTrue(holds("Weather", "=", "Rain") && !holds("Weather", "=", "Thunder"));
        run("weather clear");
        assertTrue(holds("Weather", "=", "Clear"));
    }

    @Test
    void unknownPropertyAndNoPlayerNeverHold() {
        // Light is no property the conditions know, so it is false whatever the value.
        assertFalse(holds("Light", "=", "15"));
        run("leave");
        assertFalse(holds("Health", "<", "100"));
    }

    @Test
    void ruleFailsWhenOffWithoutConditionsOrWithOneFailing() {
        run("health 5");
        ReactiveRule rule = rule("alex.png", "Health", "<", "10");
        assertTrue(rule.check());
        rule.enabled = false;
        assertFalse(rule.check());
        rule.enabled = true;
        // Adds Health > 8, which fails at health 5, so the whole rule fails: every condition must
        // hold.
        rule.conditions.add(rule("alex.png", "Health", ">", "8").conditions.get(0));
        assertFalse(rule.check());
        // A rule with no conditions fails rather than passing vacuously.
        rule.conditions.clear();
        assertFalse(rule.check());
    }

    @Test
    void rulesRunEveryTargetPlusOneTicksAndOnlyInAWorld() {
        ReactiveSkinManager.targetTickCount = 3;
        ReactiveSkinManager.rules.add(rule("steve.png", "Health", "<", "10"));
        // Ten ticks outside a world must apply nothing and must not leave the cycle part-way,
        // because with target 3 the apply is expected on exactly the fourth tick after joining.
        run("leave", "tick 10", "join", "health 5");
        assertFalse(run("tick 3").contains("Applied skin"));
        assertTrue(run("tick 1").contains("Applied skin: skinchanger:skins/steve.png"));
    }

    @Test
    void theFirstPassingRuleDecidesEvenWithoutASkin() {
        // Both rules pass at health 5; the first has no skin.
        ReactiveSkinManager.rules.add(rule(null, "Health", "<", "10"));
        ReactiveSkinManager.rules.add(rule("steve.png", "Health", "<", "10"));
        run("health 5");
        // Eleven ticks is one full cycle at target 10, and the skinless first rule stops steve's
        // rule from applying.
        assertFalse(run("tick 11").contains("Applied skin"));
        ReactiveSkinManager.rules.get(0).enabled = false;
        // With the first rule off, the next cycle reaches steve's rule.
        assertTrue(run("tick 11").contains("Applied skin: skinchanger:skins/steve.png"));
    }

    @Test
    void storageKeepsMemoryWithoutFilesOrWithMalformedOnesEmptiesOnAnEmptyFileAndDefaultsTheTickCycle() throws Exception {
        ReactiveSkinManager.rules.add(rule("alex.png", "Health", "<", "10"));
        ReactiveSkinManager.targetTickCount = 7;
        // No files exist after Host.reset, so load must leave the in-memory rule and the cycle of
        // 7 alone.
        ReactiveStorage.load();
        assertEquals(1, ReactiveSkinManager.rules.size());
        assertEquals(7, ReactiveSkinManager.targetTickCount);
        // An empty rules file empties the list, and a config without targetTickCount sets the
        // cycle to 20.
        Files.writeString(new File(Host.ROOT, "reactive_skins.json").toPath(), "");
        Files.writeString(new File(Host.ROOT, "reactive_config.json").toPath(), "{}");
        ReactiveStorage.load();
        assertTrue(ReactiveSkinManager.rules.isEmpty());
        assertEquals(20, ReactiveSkinManager.targetTickCount);
        ReactiveSkinManager.rules.add(rule("alex.png", "Health", "<", "10"));
        // A truncated rules file keeps the rule already in memory, and a non-number tick count
        // gives 20.
        Files.writeString(new File(Host.ROOT, "reactive_skins.json").toPath(), "[{\"enabled\": true,");
        Files.writeString(new File(Host.ROOT, "reactive_config.json").toPath(), "{\"targetTickCount\": \"a\"}");
        ReactiveStorage.load();
        assertEquals(1, ReactiveSkinManager.rules.size());
        assertEquals(20, ReactiveSkinManager.targetTickCount);
    }
}
