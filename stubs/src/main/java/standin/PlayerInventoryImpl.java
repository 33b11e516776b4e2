// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Slots 0-35 hold items (0-8 the hotbar), 36-39 armour from boots up, 40 the off hand. */
public class PlayerInventoryImpl extends InventoryImpl implements PlayerInventory {
    private int seleccionado;

    PlayerInventoryImpl() {
        super(null, 41, null);
    }

    @Override
    protected int huecosAlmacen() { return 36; }

    public void setHeldItemSlot(int slot) { this.seleccionado = slot; }

    public int getHeldItemSlot() { return seleccionado; }

    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(seleccionado);
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item;
    }

    @Override
    public void setItemInOffHand(ItemStack item) { setItem(40, item); }

    @Override
    public void setArmorContents(ItemStack[] armadura) {
        for (int i = 0; i < 4; i++) setItem(36 + i, i < armadura.length ? armadura[i] : null);
    }
}
