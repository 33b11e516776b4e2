// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import org.bukkit.Axis;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.MultipleFacing;
import org.bukkit.block.data.Orientable;
import org.bukkit.block.data.type.Slab;
import org.bukkit.block.data.type.Stairs;
import org.bukkit.block.data.type.Wall;

/** Block data by the shape its material's name tells: stairs, slabs, walls, logs, mushroom blocks, or plain. */
public class BlockDataImpl implements BlockData {
    private final Material material;

    protected BlockDataImpl(Material material) {
        this.material = material;
    }

    public static BlockData crear(Material material) {
        String nombre = material.name();
        // The shape is chosen by the name's ending alone, so blocks that Paper also gives an axis,
        // such as the _WOOD ones, come out plain here.
        if (nombre.endsWith("_STAIRS")) return new Escalera(material);
        if (nombre.endsWith("_SLAB")) return new Losa(material);
        if (nombre.endsWith("_WALL")) return new Muro(material);
        if (nombre.endsWith("_LOG")) return new Tronco(material);
        if (nombre.endsWith("_MUSHROOM_BLOCK")) return new Hongo(material);
        return new BlockDataImpl(material);
    }

    @Override
    public Material getMaterial() { return material; }

    @Override
    public BlockDataImpl clone() {
        try {
            return (BlockDataImpl) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected String propiedades() { return ""; }

    @Override
    public String toString() {
        String propiedades = propiedades();
        return material + (propiedades.isEmpty() ? "" : "[" + propiedades + "]");
    }

    static class Escalera extends BlockDataImpl implements Stairs {
        private Half half = Half.BOTTOM;
        private BlockFace facing = BlockFace.NORTH;
        private Shape shape = Shape.STRAIGHT;
        private boolean waterlogged;

        Escalera(Material material) { super(material); }

        @Override public Half getHalf() { return half; }
        @Override public void setHalf(Half half) { this.half = half; }
        @Override public BlockFace getFacing() { return facing; }
        /**
         * Any face is taken, UP included, while Paper accepts only the four horizontal ones.
         */
        @Override public void setFacing(BlockFace facing) { this.facing = facing; }
        @Override public Shape getShape() { return shape; }
        @Override public void setShape(Shape shape) { this.shape = shape; }
        @Override public boolean isWaterlogged() { return waterlogged; }
        @Override public void setWaterlogged(boolean waterlogged) { this.waterlogged = waterlogged; }

        @Override
        protected String propiedades() {
            return "facing=" + facing + ",half=" + half + ",shape=" + shape + ",waterlogged=" + waterlogged;
        }
    }

    static class Losa extends BlockDataImpl implements Slab {
        private Type type = Type.BOTTOM;
        private boolean waterlogged;

        Losa(Material material) { super(material); }

        @Override public Type getType() { return type; }
        @Override public void setType(Type type) { this.type = type; }
        @Override public boolean isWaterlogged() { return waterlogged; }
        @Override public void setWaterlogged(boolean waterlogged) { this.waterlogged = waterlogged; }

        @Override
        protected String propiedades() { return "type=" + type + ",waterlogged=" + waterlogged; }
    }

    static class Muro extends BlockDataImpl implements Wall {
        private boolean up = true;
        private Map<BlockFace, Height> alturas = new EnumMap<>(BlockFace.class);
        private boolean waterlogged;

        Muro(Material material) { super(material); }

        @Override public boolean isUp() { return up; }
        @Override public void setUp(boolean up) { this.up = up; }
        @Override public Height getHeight(BlockFace face) { return alturas.getOrDefault(face, Height.NONE); }
        /**
         * Any face is stored, including UP or diagonals, while Paper rejects faces other than the
         * four sides with IllegalArgumentException.
         */
        @Override public void setHeight(BlockFace face, Height height) { alturas.put(face, height); }
        @Override public boolean isWaterlogged() { return waterlogged; }
        @Override public void setWaterlogged(boolean waterlogged) { this.waterlogged = waterlogged; }

        @Override
        public Muro clone() {
            Muro copia = (Muro) super.clone();
            copia.alturas = new EnumMap<>(BlockFace.class);
            copia.alturas.putAll(alturas);
            return copia;
        }

        @Override
        protected String propiedades() { return "up=" + up + "," + alturas + ",waterlogged=" + waterlogged; }
    }

    static class Tronco extends BlockDataImpl implements Orientable {
        private Axis axis = Axis.Y;

        Tronco(Material material) { super(material); }

        @Override public Axis getAxis() { return axis; }
        @Override public void setAxis(Axis axis) { this.axis = axis; }

        @Override
        protected String propiedades() { return "axis=" + axis; }
    }

    /** All six faces on, as a mushroom block is placed. */
    static class Hongo extends BlockDataImpl implements MultipleFacing {
        /**
         * Every BlockFace constant starts on, SELF and diagonals too, and any face is accepted,
         * while Paper throws IllegalArgumentException for faces outside the six.
         */
        private EnumSet<BlockFace> caras = EnumSet.allOf(BlockFace.class);

        Hongo(Material material) { super(material); }

        @Override public boolean hasFace(BlockFace face) { return caras.contains(face); }

        @Override
        public void setFace(BlockFace face, boolean has) {
            if (has) caras.add(face);
            else caras.remove(face);
        }

        @Override
        public Hongo clone() {
            Hongo copia = (Hongo) super.clone();
            copia.caras = EnumSet.copyOf(caras);
            return copia;
        }

        @Override
        protected String propiedades() { return "faces=" + caras; }
    }
}
