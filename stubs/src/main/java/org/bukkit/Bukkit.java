// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

import standin.Servidor;

/** Static access to the running stand-in server, as on Paper. */
public final class Bukkit {
    private static Servidor server;

    private Bukkit() {}

    public static void setServer(Servidor servidor) { server = servidor; }

    public static Server getServer() { return server; }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }

    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static Player getPlayer(UUID uuid) { return server.getPlayer(uuid); }

    public static OfflinePlayer getOfflinePlayer(UUID uuid) { return server.getOfflinePlayer(uuid); }

    public static Entity getEntity(UUID uuid) { return server.getEntity(uuid); }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static World getWorld(UUID uid) { return server.getWorld(uid); }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new standin.InventoryImpl(holder, size, title);
    }

    /** The stand-in has no tag data, so every tag is unknown. */
    public static <T extends Keyed> Tag<T> getTag(String registry, NamespacedKey tag, Class<T> clazz) {
        return null;
    }
}
