// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public interface Player extends LivingEntity, OfflinePlayer {
    PlayerInventory getInventory();

    InventoryView openInventory(Inventory inventory);

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    boolean isOnline();

    boolean isConnected();

    void setWalkSpeed(float value);

    void setLevel(int level);

    void setExp(float exp);

    void setFoodLevel(int value);

    void setSaturation(float value);

    void hidePlayer(Plugin plugin, Player player);

    void showPlayer(Plugin plugin, Player player);

    Block getTargetBlock(Set<Material> transparent, int maxDistance);

    Entity getTargetEntity(int maxDistance, boolean ignoreBlocks);

    void playSound(Location location, String sound, SoundCategory category, float volume, float pitch);

    void playSound(Entity entity, String sound, SoundCategory category, float volume, float pitch);

    void stopSound(String sound, SoundCategory category);
}
