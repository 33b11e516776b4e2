// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ItemDisplay extends Display {
    enum ItemDisplayTransform { NONE, THIRD_PERSON_LEFTHAND, THIRD_PERSON_RIGHTHAND, FIRST_PERSON_LEFTHAND, FIRST_PERSON_RIGHTHAND, HEAD, GUI, GROUND, FIXED }

    ItemStack getItemStack();

    void setItemStack(ItemStack item);

    void setItemDisplayTransform(ItemDisplayTransform transform);
}
