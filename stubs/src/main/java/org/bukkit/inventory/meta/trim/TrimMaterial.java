// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory.meta.trim;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public interface TrimMaterial extends Keyed {
    TrimMaterial REDSTONE = () -> NamespacedKey.minecraft("redstone");
}
