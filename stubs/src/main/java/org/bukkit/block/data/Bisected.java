// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.block.data;

public interface Bisected extends BlockData {
    enum Half { TOP, BOTTOM }

    Half getHalf();

    void setHalf(Half half);
}
