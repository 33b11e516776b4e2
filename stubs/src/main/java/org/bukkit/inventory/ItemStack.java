// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import io.papermc.paper.datacomponent.DataComponentBuilder;
import io.papermc.paper.datacomponent.DataComponentType;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.ItemMetaImpl;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;
    private Map<DataComponentType, Object> datos = new HashMap<>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public static ItemStack of(Material type) {
        return new ItemStack(type);
    }

    public Material getType() { return type; }

    public void setType(Material type) { this.type = type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    /** A copy; air has none. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta == null ? ItemMetaImpl.crear(type) : meta.clone();
    }

    /**
     * Always accepts and stores a copy; Paper returns false when the meta does not suit the item
     * type.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    public ItemStack withType(Material material) {
        ItemStack copia = clone();
        copia.type = material;
        return copia;
    }

    /**
     * Stored apart from the meta and never read back; in Paper both share one component store.
     */
    public <T> void setData(DataComponentType.Valued<T> tipo, T valor) {
        datos.put(tipo, valor);
    }

    public <T> void setData(DataComponentType.Valued<T> tipo, DataComponentBuilder<T> valor) {
        datos.put(tipo, valor.build());
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copia = (ItemStack) super.clone();
            copia.meta = meta == null ? null : meta.clone();
            copia.datos = new HashMap<>(datos);
            return copia;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return amount + "x " + type + (meta == null ? "" : " " + meta);
    }
}
