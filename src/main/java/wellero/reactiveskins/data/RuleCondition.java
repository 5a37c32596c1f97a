/*
 * Compares one live property of the local player against a user-entered string. Health, Biome and
 * Weather each read the player's world state when evaluate runs. Any unknown property or operator
 * yields false, as does a missing player.
 */
package wellero.reactiveskins.data;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class RuleCondition {
    public String property = "Health";
    public String operator = "<";
    public String value = "10";

    public boolean evaluate() {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return false;

        //Health
        if (property.equals("Health")) {
            float currentHealth = player.method_6032();
            try {
                float threshold = Float.parseFloat(value);
                return switch (operator) {
                    case "<" -> currentHealth < threshold;
                    // values within 0.5 of the threshold count as equal
                    case "<=" -> currentHealth < threshold || Math.abs(currentHealth - threshold) < 0.5;
                    case ">" -> currentHealth > threshold;
                    case ">=" -> currentHealth > threshold || Math.abs(currentHealth - threshold) < 0.5;
                    case "=" -> Math.abs(currentHealth - threshold) < 0.5;
                    case "!=" -> !(Math.abs(currentHealth - threshold) < 0.5);
                    default -> false;
                };
            } catch (NumberFormatException e) {
                // A value that is not a number, such as "ten", makes the condition false instead
                // of throwing.
                return false;
            }
        }

        // Biome
        if (property.equals("Biome")) {
            class_2960 currentBiome = player.method_37908()
                    .method_23753(player.method_24515())
                    .method_40230()
                    .get()
                    .method_29177();

            return switch (operator) {
                // Substring match on the identifier string: "Plains" becomes "plains" and matches
                // both minecraft:plains and minecraft:sunflower_plains.
                case "=" -> currentBiome.toString().contains(value.toLowerCase());
                case "!=" -> !currentBiome.toString().contains(value.toLowerCase());
                default -> false;
            };
        }


        // Weather
        if (property.equals("Weather")) {
            boolean isThundering = player.method_37908().method_8546();
            // The three flags are exclusive: thunder takes precedence over rain, and clear means
            // neither.
            boolean isRaining = player.method_37908().method_8419() && !isThundering;
            boolean isClear = !isRaining && !isThundering;

            // Only "!=" inverts the flags; any other operator, even "<", is treated as equality.
            if (operator.equals("!=")) {
                isRaining = !isRaining;
                isThundering = !isThundering;
                isClear = !isClear;
            }

            // Value names are case-sensitive, so "rain" matches nothing and returns false.
            return switch (value) {
                case "Clear" -> isClear;
                case "Rain" -> isRaining;
                case "Thunder" -> isThundering;
                default -> false;
            };
        }

        return false;
    }
    @Override
    public String toString() { return property + " " + operator + " " + value; }
}
