// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.block.data;

public interface Openable extends BlockData {
    boolean isOpen();

    void setOpen(boolean open);
}
