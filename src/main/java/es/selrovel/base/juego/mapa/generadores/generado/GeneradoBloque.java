/*
 * Places one block of a given material at a fixed location, and can later check or undo it. The
 * static factory builds the object and calls init at once, which sets the block to material.
 * sigueExistiendo reports whether the block there still has that material, and reset overwrites it
 * with bloqueReset. Every read and write looks the block up again from the stored location.
 */
package es.selrovel.base.juego.mapa.generadores.generado;

import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.wrapper.Wrapper;

import java.lang.ref.WeakReference;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class GeneradoBloque implements IGenerado {


    /**
     * Callers receive an object whose block is already placed, because init runs before it is
     * returned.
     */
    public static GeneradoBloque of (Ubicacion.BlockLocation location, Material material, Material bloqueReset) {
        final GeneradoBloque generadoBloque = new GeneradoBloque (location, material, bloqueReset);
        generadoBloque.init ();
        return generadoBloque;
    }

    public final Location location;
    public final Material material;
    public final Material bloqueReset;
    public final WeakReference<Block> weakBlock;

    private GeneradoBloque (Ubicacion.BlockLocation location, Material material, Material bloqueReset) {
        this.location = location.getMinecraftLocation ();
        // The reference is weak, so the block may be gone when it is read. Reads and writes go
        // through location instead.
        this.weakBlock = new WeakReference<> (this.location.getBlock ());
        this.material = material;
        this.bloqueReset = bloqueReset;
    }

    @Override
    public void init () {
        setMaterial (material);
    }

    private void setMaterial (Material material) {
        location.getBlock ().setType (material);
    }

    @Override
    public boolean sigueExistiendo () {
        // A different material at the spot, for example after something replaced the block, makes
        // this false.
        return getType () == material;
    }

    private Material getType () {
        Block block = location.getBlock ();
        // A null block gives a null type, which differs from any non-null material, so
        // sigueExistiendo then returns false.
        if (block == null) {
            return null;
        }
        return block.getType ();
    }

    @Override
    public String toString () {
        return material.name ();
    }

    @Override
    public Location getLocation () {
        return location;
    }

    @Override
    public void reset () {
        setMaterial (bloqueReset);
    }

    public Wrapper<Block> getBlock () {
        return Wrapper.ofUnmodifiable (location.getBlock ());
    }


}
