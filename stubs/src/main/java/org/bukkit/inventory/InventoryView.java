// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory;

/** The open inventory of a player; the example only opens it. */
public interface InventoryView {
}
