// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    Material getType();

    void setType(Material type);

    void setType(Material type, boolean applyPhysics);

    BlockData getBlockData();

    void setBlockData(BlockData data);

    void setBlockData(BlockData data, boolean applyPhysics);

    Block getRelative(BlockFace face);

    BlockState getState();
}
