/*
 * Wraps a cooking-recipe constructor. This lets CraftingManager pass FurnaceRecipe::new,
 * SmokingRecipe::new and similar references, and build each cooking type through one method.
 */
package es.selrovel.base.crafting;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.CookingRecipe;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public interface CookingRecipeFactory<T extends CookingRecipe<T>> {

    T create(NamespacedKey key, @NotNull ItemStack result, @NotNull Material source, float experience, int cookingTime);

}
