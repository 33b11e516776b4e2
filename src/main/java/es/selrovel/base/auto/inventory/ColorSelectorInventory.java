/*
 * Builds a 45-slot Bukkit menu whose holder is this object, with one wool item per given colour
 * placed in fixed slots. Each item is named with the colour's formatted name, and getInventory
 * returns that same inventory.
 */
package es.selrovel.base.auto.inventory;

import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.util.util.EnumUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class ColorSelectorInventory implements InventoryHolder {
    private final @NotNull Inventory inventory;
    // Inventory slots that hold the colour items, in order
    private static final int[] indexes = new int[]{
          10, 11, 12,
                   14, 15, 16,
          28, 29, 30,
                   32, 33, 34
    };

    public ColorSelectorInventory(EnumColor[] coloresPosibles) {
        inventory = Bukkit.createInventory(this, 45, "Selector de Colores");
        setupInventory(coloresPosibles);
    }

    private void setupInventory(EnumColor[] coloresPosibles) {
        for(int i = 0; i < coloresPosibles.length; i++){
            // Colour i goes to slot indexes[i], so with more than twelve colours this indexing
            // throws ArrayIndexOutOfBoundsException.
            setItem(indexes[i], itemStack(coloresPosibles[i]));
        }
    }

    private void setItem(int index, ItemStack stack){
        inventory.setItem(index, stack);
    }

    private ItemStack itemStack(EnumColor color) {
        // For example, an ingles value of red gives red_wool, which EnumUtil.valueOfSecure then
        // resolves to a Material.
        final String wool = String.format("%s_wool", color.ingles);

        final ItemStack itemStack = ItemStack.of(EnumUtil.valueOfSecure(Material.class, wool));
        final ItemMeta meta = itemStack.getItemMeta();

        meta.displayName(ChatFormat.format(color.formatedColoredName(), false));

        // Bukkit's getItemMeta hands back a copy, so the meta must be written back for the name to
        // take effect.
        itemStack.setItemMeta(meta);

        return itemStack;
    }

    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }
}
