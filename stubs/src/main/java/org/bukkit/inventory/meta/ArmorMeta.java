// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory.meta;

import org.bukkit.inventory.meta.trim.ArmorTrim;

public interface ArmorMeta extends ItemMeta {
    void setTrim(ArmorTrim trim);
}
