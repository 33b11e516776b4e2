// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ThrowableProjectile extends Projectile {
    ItemStack getItem();

    void setItem(ItemStack item);
}
