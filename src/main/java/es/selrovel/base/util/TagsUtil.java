/*
 * Turns a block tag id such as "minecraft:logs" into a new list of that tag's materials. When the
 * id doesn't parse or no such block tag exists, it logs a severe message and returns an empty
 * list.
 */
package es.selrovel.base.util;

import es.selrovel.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Tag;

public class TagsUtil {
    
    public static List<Material> getList(String tagId) {
        List<Material> list = new ArrayList<>();
        NamespacedKey namespacedKey = NamespacedKey.fromString(tagId);
        if (namespacedKey == null) {
            Logger.severe("Error: La tag %s no es valida", tagId);
            return list;
        }

        // Only the "blocks" tag registry is searched, so an item-only tag id is reported as not
        // existing.
        Tag<Material> tag = Bukkit.getTag("blocks", namespacedKey, Material.class);

        if (tag == null) {
            Logger.severe("Error: La tag %s no existe", tagId);
            return list;
        }

        list.addAll(tag.getValues());
        return list;
    }
}
