// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ArmorMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.trim.ArmorTrim;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMetaImpl implements ItemMeta {
    private Component displayName;
    private List<Component> lore;
    private Integer customModelData;
    private boolean unbreakable;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private List<Map.Entry<Attribute, AttributeModifier>> modifiers = new ArrayList<>();
    private PdcImpl pdc = new PdcImpl();

    /** Armour pieces get armour meta. */
    public static ItemMeta crear(Material material) {
        // Only names ending in the four armour suffixes get a special meta here, while Paper gives
        // potions, books, skulls and other kinds their own meta types, so casts to those fail.
        return material.name().matches(".*_(HELMET|CHESTPLATE|LEGGINGS|BOOTS)") ? new Armadura() : new ItemMetaImpl();
    }

    @Override
    public Component displayName() { return displayName; }

    @Override
    public void displayName(Component name) { this.displayName = name; }

    @Override
    public List<Component> lore() { return lore == null ? null : new ArrayList<>(lore); }

    @Override
    public void lore(List<? extends Component> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public int getCustomModelData() {
        if (customModelData == null) throw new IllegalStateException("No custom model data");
        return customModelData;
    }

    @Override
    public void setCustomModelData(Integer data) { this.customModelData = data; }

    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // The level is always stored whatever the restriction flag says, whereas Paper returns
        // false and stores nothing for a level outside the enchantment's range unless restrictions
        // are ignored.
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    @Override
    public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        // A modifier already on the item for this attribute is simply added again, where Paper
        // throws IllegalArgumentException.
        return modifiers.add(Map.entry(attribute, modifier));
    }

    @Override
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    @Override
    public PersistentDataContainer getPersistentDataContainer() { return pdc; }

    @Override
    public ItemMetaImpl clone() {
        try {
            ItemMetaImpl copia = (ItemMetaImpl) super.clone();
            copia.lore = lore();
            copia.enchants = new LinkedHashMap<>(enchants);
            copia.modifiers = new ArrayList<>(modifiers);
            copia.pdc = pdc.copia();
            return copia;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMetaImpl m && o.getClass() == getClass() && Objects.equals(m.displayName, displayName)
                && Objects.equals(m.lore, lore) && Objects.equals(m.customModelData, customModelData)
                && m.unbreakable == unbreakable && m.enchants.equals(enchants) && m.modifiers.equals(modifiers)
                && m.pdc.equals(pdc);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, customModelData, pdc); }

    @Override
    public String toString() {
        StringBuilder texto = new StringBuilder();
        if (displayName != null) texto.append('"').append(Servidor.texto(displayName)).append('"');
        if (customModelData != null) texto.append(" model=").append(customModelData);
        enchants.forEach((e, nivel) -> texto.append(' ').append(e.getKey().getKey()).append('=').append(nivel));
        if (lore != null) lore.forEach(l -> texto.append(" | ").append(Servidor.texto(l)));
        return texto.toString().trim();
    }

    static class Armadura extends ItemMetaImpl implements ArmorMeta {
        private ArmorTrim trim;

        @Override
        public void setTrim(ArmorTrim trim) { this.trim = trim; }

        @Override
        public String toString() {
            return (super.toString() + (trim == null ? "" : " trim=" + trim.pattern().getKey().getKey())).trim();
        }
    }
}
