// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.HashMap;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class InventoryImpl implements Inventory {
    /**
     * Every stack tops out at 64 here, where Paper uses each material's own limit, so tools or
     * ender pearls stack further than on Paper.
     */
    private static final int MAXIMO = 64;

    private final InventoryHolder holder;
    private final String titulo;
    protected final ItemStack[] items;

    public InventoryImpl(InventoryHolder holder, int size, String titulo) {
        this.holder = holder;
        this.titulo = titulo;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() { return items.length; }

    /** As on Paper, a stack used up to no items leaves its slot empty. */
    @Override
    public ItemStack getItem(int index) {
        if (items[index] != null && items[index].getAmount() <= 0) items[index] = null;
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    /** Tops up similar stacks first, then fills empty slots; what does not fit comes back. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... nuevos) {
        HashMap<Integer, ItemStack> sobrante = new HashMap<>();
        for (int i = 0; i < nuevos.length; i++) {
            ItemStack resto = nuevos[i].clone();
            for (int slot = 0; slot < huecosAlmacen() && resto.getAmount() > 0; slot++) {
                ItemStack actual = getItem(slot);
                if (actual != null && similar(actual, resto)) {
                    int pasar = Math.min(resto.getAmount(), MAXIMO - actual.getAmount());
                    actual.setAmount(actual.getAmount() + Math.max(0, pasar));
                    resto.setAmount(resto.getAmount() - Math.max(0, pasar));
                }
            }
            for (int slot = 0; slot < huecosAlmacen() && resto.getAmount() > 0; slot++) {
                if (getItem(slot) == null) {
                    ItemStack puesto = resto.clone();
                    puesto.setAmount(Math.min(MAXIMO, resto.getAmount()));
                    items[slot] = puesto;
                    resto.setAmount(resto.getAmount() - puesto.getAmount());
                }
            }
            if (resto.getAmount() > 0) sobrante.put(i, resto);
        }
        return sobrante;
    }

    protected int huecosAlmacen() { return items.length; }

    private static boolean similar(ItemStack a, ItemStack b) {
        return a.getType() == b.getType() && Objects.equals(a.getItemMeta(), b.getItemMeta());
    }

    @Override
    public void clear() { java.util.Arrays.fill(items, null); }

    @Override
    public InventoryHolder getHolder() { return holder; }

    @Override
    public String toString() {
        StringBuilder texto = new StringBuilder(titulo == null ? "" : titulo + ":");
        for (int i = 0; i < items.length; i++) {
            if (getItem(i) != null) texto.append("\n  ").append(i).append(": ").append(items[i]);
        }
        return texto.toString();
    }
}
