// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe extends KeyedRecipe {
    private String[] rows = new String[0];
    private final Map<Character, Material> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        super(key, result);
    }

    /**
     * Unchecked here; Paper demands one to three equal-length rows of one to three characters.
     */
    public ShapedRecipe shape(String... shape) {
        this.rows = shape.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    @Override
    public String toString() {
        return String.format("ShapedRecipe %s: %s %s -> %s", getKey(), Arrays.toString(rows), ingredients, getResult());
    }
}
