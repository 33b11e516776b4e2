// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit;

import org.bukkit.enchantments.Enchantment;

import standin.RegistroSimple;

public interface Registry<T extends Keyed> {
    Registry<Sound> SOUND_EVENT = new RegistroSimple<>(Sound.values());
    Registry<Enchantment> ENCHANTMENT = new RegistroSimple<>(Enchantment.values());

    T get(NamespacedKey key);

    NamespacedKey getKey(T value);
}
