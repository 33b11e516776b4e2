// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

/** Shared base of the stand-in's recipes: a key and a result. */
public abstract class KeyedRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;

    protected KeyedRecipe(NamespacedKey key, ItemStack result) {
        this.key = java.util.Objects.requireNonNull(key, "key");
        this.result = result;
    }

    @Override
    public NamespacedKey getKey() { return key; }

    @Override
    public ItemStack getResult() { return result.clone(); }
}
