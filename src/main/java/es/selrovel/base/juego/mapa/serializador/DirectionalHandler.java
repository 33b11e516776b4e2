/*
 * Saves the facing direction of a directional block as one field holding the BlockFace name,
 * restores it with BlockFace.valueOf and copies it between two block data objects.
 */
package es.selrovel.base.juego.mapa.serializador;

import java.util.List;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;

public class DirectionalHandler implements IBloqueHandler<Directional> {


    @Override
    public void serializar (Directional data, List<Object> builder) {
        builder.add (data.getFacing ());
    }

    @Override
    public void deserializar (Directional data, String[] parametros) {
        // Only the first parameter is read; a face the block does not allow is passed straight to
        // setFacing.
        data.setFacing (BlockFace.valueOf (parametros[0]));
    }

    @Override
    public void copyFrom (Directional original, Directional newData) {
        newData.setFacing (original.getFacing ());
    }

    @Override
    public Class<Directional> getTargetClass () {
        return Directional.class;
    }
}
