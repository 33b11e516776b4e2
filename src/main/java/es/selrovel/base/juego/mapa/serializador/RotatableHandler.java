/*
 * Keeps the rotation of a rotatable block as one BlockFace name field, so a value like NORTH_EAST
 * survives a write and a read, and copies it between two block data objects.
 */
package es.selrovel.base.juego.mapa.serializador;

import java.util.List;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Rotatable;

public class RotatableHandler implements IBloqueHandler<Rotatable> {


    @Override
    public void serializar (Rotatable data, List<Object> builder) {
        builder.add (data.getRotation ());
    }

    @Override
    public void deserializar (Rotatable data, String[] parametros) {
        // Any text that is not a BlockFace constant name makes valueOf throw.
        data.setRotation (BlockFace.valueOf (parametros[0]));

    }

    @Override
    public void copyFrom (Rotatable original, Rotatable newData) {
        newData.setRotation (original.getRotation ());
    }

    @Override
    public Class<Rotatable> getTargetClass () {
        return Rotatable.class;
    }
}
