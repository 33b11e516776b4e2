// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

public interface Rotatable extends BlockData {
    BlockFace getRotation();

    void setRotation(BlockFace rotation);
}
