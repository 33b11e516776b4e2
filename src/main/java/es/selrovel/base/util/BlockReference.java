/*
 * Captures a block's data and material together with a location, so colocar can later put that
 * block back there. The data is cloned at capture, so later changes to the world block leave the
 * snapshot unchanged.
 */
package es.selrovel.base.util;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

public class BlockReference {

    /**
     * The location is stored as given and need not be the block's own location, so colocar may
     * rebuild the captured block elsewhere.
     */
    public static BlockReference of(Block block, Location location) {
        return new BlockReference(block.getBlockData().clone(), block.getType(), location);
    }

    public static BlockReference of(Block block) {
        return new BlockReference(block.getBlockData().clone(), block.getType(), block.getLocation());
    }

    public static BlockReference of(Location location) {
        return of(location.getBlock(), location);
    }

    public final BlockData data;
    public final Material material;
    public final Location location;

    private BlockReference(BlockData data, Material material, Location location) {
        this.data = data;
        this.material = material;
        this.location = location;
    }

    public final void colocar() {
        Block block = location.getBlock();
        // The type is set first and the data then overwrites the default state that setType gives
        // the block.
        block.setType(material);
        block.setBlockData(data);
    }

    @Override
    public String toString() {
        return String.format("Location: %s", location.toString());
    }

}
