// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;

/** A throwaway view of one position of a world, as Paper's blocks are. */
public class BlockImpl implements Block {
    private final WorldImpl world;
    private final WorldImpl.Pos pos;

    BlockImpl(WorldImpl world, WorldImpl.Pos pos) {
        this.world = world;
        this.pos = pos;
    }

    @Override public World getWorld() { return world; }
    @Override public int getX() { return pos.x(); }
    @Override public int getY() { return pos.y(); }
    @Override public int getZ() { return pos.z(); }

    @Override
    public Location getLocation() { return new Location(world, pos.x(), pos.y(), pos.z()); }

    @Override
    public Material getType() { return world.datos(pos).getMaterial(); }

    @Override
    public void setType(Material type) { setType(type, true); }

    @Override
    public void setType(Material type, boolean applyPhysics) {
        // applyPhysics is ignored, and a block already of this type keeps its data, while Paper
        // replaces it with the type's default data.
        if (getType() != type) world.poner(pos, type.createBlockData());
    }

    @Override
    public BlockData getBlockData() { return world.datos(pos); }

    @Override
    public void setBlockData(BlockData data) { setBlockData(data, true); }

    @Override
    public void setBlockData(BlockData data, boolean applyPhysics) { world.poner(pos, data); }

    @Override
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(pos.x() + face.getModX(), pos.y() + face.getModY(), pos.z() + face.getModZ());
    }

    /** A snapshot: a sign's lines reach the world on update. */
    @Override
    public BlockState getState() {
        if (!getType().name().endsWith("_SIGN")) return new Estado();
        return new Cartel();
    }

    @Override
    public String toString() {
        List<Component> lineas = world.carteles.get(pos);
        return "block " + pos.x() + " " + pos.y() + " " + pos.z() + ": " + world.datos(pos)
                + (lineas == null ? "" : " " + lineas.stream().map(Servidor::texto).toList());
    }

    @Override
    public boolean equals(Object o) { return o instanceof BlockImpl b && b.world == world && b.pos.equals(pos); }

    @Override
    public int hashCode() { return pos.hashCode(); }

    private class Estado implements BlockState {
        @Override
        public Block getBlock() { return BlockImpl.this; }

        @Override
        public boolean update(boolean force) { return true; }
    }

    private final class Cartel extends Estado implements Sign, SignSide {
        private final List<Component> lineas = new ArrayList<>(world.carteles.getOrDefault(pos, Collections.nCopies(4, Component.empty())));

        /**
         * Both sides share one set of lines here, while on Paper a sign's front and back hold
         * separate text.
         */
        @Override
        public SignSide getSide(Side side) { return this; }

        /**
         * Waxing is not kept.
         */
        @Override
        public void setWaxed(boolean waxed) {}

        @Override
        public List<Component> lines() { return lineas; }

        @Override
        public Component line(int index) { return lineas.get(index); }

        @Override
        public void line(int index, Component line) { lineas.set(index, line); }

        @Override
        public boolean update(boolean force) {
            world.carteles.put(pos, List.copyOf(lineas));
            return true;
        }
    }
}
