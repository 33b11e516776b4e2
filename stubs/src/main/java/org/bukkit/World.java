// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit;

import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    UUID getUID();

    Location getSpawnLocation();

    Block getBlockAt(int x, int y, int z);

    default Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    Item dropItem(Location location, ItemStack item);

    <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function);

    Entity spawnEntity(Location location, EntityType type, CreatureSpawnEvent.SpawnReason reason, Consumer<? super Entity> function);

    void playSound(Location location, String sound, SoundCategory category, float volume, float pitch);
}
