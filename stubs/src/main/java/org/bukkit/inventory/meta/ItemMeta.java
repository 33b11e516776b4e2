// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataHolder;

public interface ItemMeta extends PersistentDataHolder, Cloneable {
    Component displayName();

    void displayName(Component name);

    List<Component> lore();

    void lore(List<? extends Component> lore);

    int getCustomModelData();

    void setCustomModelData(Integer data);

    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);

    boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier);

    void setUnbreakable(boolean unbreakable);

    ItemMeta clone();
}
