// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.block.data.type;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Waterlogged;

public interface Wall extends Waterlogged {
    enum Height { NONE, LOW, TALL }

    boolean isUp();

    void setUp(boolean up);

    Height getHeight(BlockFace face);

    void setHeight(BlockFace face, Height height);
}
