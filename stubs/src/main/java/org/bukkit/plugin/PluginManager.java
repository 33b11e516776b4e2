// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);

    /** Reached through HandlerList.unregisterAll. */
    void unregisterAll(Listener listener);
}
