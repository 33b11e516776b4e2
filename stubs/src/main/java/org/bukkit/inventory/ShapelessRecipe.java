// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe extends KeyedRecipe {
    private final List<Material> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        super(key, result);
    }

    /**
     * No count limit here; Paper refuses more than nine ingredients.
     */
    public ShapelessRecipe addIngredient(Material ingredient) {
        ingredients.add(java.util.Objects.requireNonNull(ingredient, "ingredient"));
        return this;
    }

    @Override
    public String toString() {
        return String.format("ShapelessRecipe %s: %s -> %s", getKey(), ingredients, getResult());
    }
}
