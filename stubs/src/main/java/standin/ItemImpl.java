// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class ItemImpl extends EntityImpl implements Item {
    private ItemStack stack;

    ItemImpl(Location location) {
        super(EntityType.ITEM, location, UUID.randomUUID());
    }

    @Override public ItemStack getItemStack() { return stack.clone(); }
    /** As on Paper, an item on the ground left with no items goes away. */
    @Override
    public void setItemStack(ItemStack stack) {
        this.stack = stack.clone();
        if (stack.getAmount() <= 0) remove();
    }
    @Override public void setUnlimitedLifetime(boolean unlimited) {}

    @Override
    protected String detalle() { return " " + stack; }
}
