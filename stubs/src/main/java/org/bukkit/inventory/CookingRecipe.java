// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public abstract class CookingRecipe<T extends CookingRecipe<T>> extends KeyedRecipe {
    private final Material input;
    private final float experience;
    private final int cookingTime;

    protected CookingRecipe(NamespacedKey key, ItemStack result, Material source, float experience, int cookingTime) {
        super(key, result);
        this.input = source;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @Override
    public String toString() {
        return String.format("%s %s: %s -> %s, %s xp, %s ticks", getClass().getSimpleName(), getKey(), input, getResult(), experience, cookingTime);
    }
}
