/*
 * Gives null-tolerant access to a PersistentDataHolder's container. A null holder gives a null
 * container, so getDataFromHolder returns null and setDataToHolder does nothing.
 */
package es.selrovel.base.util;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.persistence.PersistentDataType;

public class PersistentDataContainerUtil {
    
    public static PersistentDataContainer getDataContainer(PersistentDataHolder dataHolder) {
        if (dataHolder == null) return null;
        return dataHolder.getPersistentDataContainer();
    }

    public static <P, C> C getDataFromHolder(PersistentDataHolder dataHolder, NamespacedKey nameSpace, PersistentDataType<P,C> type) {
        PersistentDataContainer nbt = getDataContainer(dataHolder);
        if (nbt == null) return null;
        // Also null when the container has no value under this key.
        return nbt.get(nameSpace, type);
    }
    
    public static <P, C> void setDataToHolder(PersistentDataHolder dataHolder, NamespacedKey nameSpace, PersistentDataType<P, C> type, C data) {
        PersistentDataContainer nbt = getDataContainer(dataHolder);
        if (nbt == null) return;
        
        // Overwrites any value already stored under the key.
        nbt.set(nameSpace, type, data);
    }
}
