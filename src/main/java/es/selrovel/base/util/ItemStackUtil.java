/*
 * Reads and writes typed values in an item's persistent data by handing the item's meta to
 * PersistentDataContainerUtil.
 */
package es.selrovel.base.util;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ItemStackUtil {
    
    public static <P, C> C getDataFromItemStack(ItemStack stack, NamespacedKey nameSpace, PersistentDataType<P,C> type) {
        return PersistentDataContainerUtil.getDataFromHolder(stack.getItemMeta(), nameSpace, type);
    }
    
    public static <P, C> void setDataToItemStack(ItemStack stack, NamespacedKey nameSpace, PersistentDataType<P, C> type, C data) {
        ItemMeta meta = stack.getItemMeta();
        PersistentDataContainerUtil.setDataToHolder(meta, nameSpace, type, data);
        // Bukkit's getItemMeta hands out a copy, so the changed meta must be set back or the stack
        // keeps its old data.
        stack.setItemMeta(meta);
    }

    /**
     * This overload changes only the given meta; the caller has to apply that meta to a stack for
     * the change to take effect.
     */
    public static <P, C> void setDataToItemStack(ItemMeta meta, NamespacedKey nameSpace, PersistentDataType<P, C> type, C data) {
        PersistentDataContainerUtil.setDataToHolder(meta, nameSpace, type, data);
    }

}
