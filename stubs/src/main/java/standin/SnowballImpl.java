// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

/**
 * In-memory snowball that keeps copies of its item, a snowball at first, and a shooter set only
 * within this package.
 */
public class SnowballImpl extends EntityImpl implements Snowball {
    private ItemStack item = new ItemStack(Material.SNOWBALL);
    private ProjectileSource shooter;

    SnowballImpl(Location location) {
        super(EntityType.SNOWBALL, location, UUID.randomUUID());
    }

    @Override public ItemStack getItem() { return item.clone(); }
    @Override public void setItem(ItemStack item) { this.item = item.clone(); }
    @Override public ProjectileSource getShooter() { return shooter; }

    void setShooter(ProjectileSource shooter) { this.shooter = shooter; }

    @Override
    protected String detalle() { return " " + item; }
}
