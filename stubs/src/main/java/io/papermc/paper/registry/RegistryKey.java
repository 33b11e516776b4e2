// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package io.papermc.paper.registry;

import org.bukkit.Keyed;
import org.bukkit.Registry;
import org.bukkit.enchantments.Enchantment;

/** In the stand-in a key leads straight to its registry. */
public interface RegistryKey<T extends Keyed> {
    RegistryKey<Enchantment> ENCHANTMENT = () -> Registry.ENCHANTMENT;

    Registry<T> registro();
}
