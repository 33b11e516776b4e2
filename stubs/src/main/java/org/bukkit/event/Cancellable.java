// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
