// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.block;

public interface BlockState {
    Block getBlock();

    boolean update(boolean force);
}
