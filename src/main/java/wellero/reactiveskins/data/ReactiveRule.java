/*
 * Pairs a list of conditions with a target skin; the enabled flag and the condition list together
 * decide whether the rule fires.
 */
package wellero.reactiveskins.data;

import java.util.ArrayList;
import java.util.List;

import wellero.skinchanger.PlayerSkinInfo;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ReactiveRule {
    public String name = "New Rule";
    public boolean enabled = true;
    public List<RuleCondition> conditions = new ArrayList<>();
    public PlayerSkinInfo targetSkin;

    /**
     * Seeds one default condition, Health < 10, so a new rule starts with something to check.
     */
    public ReactiveRule(PlayerSkinInfo targetSkin) {
        this.targetSkin = targetSkin;
        this.conditions.add(new RuleCondition());
    }

    /**
     * Conditions are ANDed and stop at the first false one. A disabled rule or one with an empty
     * list never matches.
     */
    public boolean check() {
        if (!enabled || conditions.isEmpty()) return false;
        for (RuleCondition c : conditions) {
            if (!c.evaluate()) return false;
        }
        return true;
    }
}
