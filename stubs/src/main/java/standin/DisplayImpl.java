// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Display;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Displays keep their transformation; from the matrix form, its rotation. */
public abstract class DisplayImpl extends EntityImpl implements Display {
    private Transformation transformation = new Transformation(new Vector3f(), new AxisAngle4f(), new Vector3f(1, 1, 1), new AxisAngle4f());

    DisplayImpl(EntityType type, Location location) {
        super(type, location, UUID.randomUUID());
    }

    @Override public void setTransformation(Transformation transformation) { this.transformation = transformation; }

    @Override
    public void setTransformationMatrix(Matrix4f matrix) {
        Quaternionf rotacion = matrix.getUnnormalizedRotation(new Quaternionf());
        // Translation and scale from the matrix become zero and one, while Paper keeps them.
        this.transformation = new Transformation(new Vector3f(), new AxisAngle4f(rotacion), new Vector3f(1, 1, 1), new AxisAngle4f());
    }

    /**
     * Interpolation settings are dropped, while Paper stores them so that changes to the display
     * play out over time.
     */
    @Override public void setInterpolationDuration(int duration) {}
    @Override public void setInterpolationDelay(int ticks) {}

    @Override
    protected String detalle() {
        AxisAngle4f giro = new AxisAngle4f(transformation.getLeftRotation());
        return String.format(java.util.Locale.ROOT, " rotation %.0f", Math.toDegrees(giro.angle));
    }

    static class Item extends DisplayImpl implements ItemDisplay {
        private ItemStack stack;

        Item(Location location) { super(EntityType.ITEM_DISPLAY, location); }

        @Override public ItemStack getItemStack() { return stack; }
        @Override public void setItemStack(ItemStack item) { this.stack = item; }
        /**
         * The display transform is not kept.
         */
        @Override public void setItemDisplayTransform(ItemDisplayTransform transform) {}

        @Override
        protected String detalle() { return " " + stack + super.detalle(); }
    }

    static class Bloque extends DisplayImpl implements BlockDisplay {
        private BlockData block;

        Bloque(Location location) { super(EntityType.BLOCK_DISPLAY, location); }

        @Override public BlockData getBlock() { return block; }
        @Override public void setBlock(BlockData block) { this.block = block; }

        @Override
        protected String detalle() { return " " + block + super.detalle(); }
    }
}
