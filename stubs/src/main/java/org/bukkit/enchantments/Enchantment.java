// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.enchantments;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public interface Enchantment extends Keyed {
    Enchantment BINDING_CURSE = () -> NamespacedKey.minecraft("binding_curse");
    Enchantment SHARPNESS = () -> NamespacedKey.minecraft("sharpness");

    static Enchantment[] values() {
        return new Enchantment[] {BINDING_CURSE, SHARPNESS};
    }
}
