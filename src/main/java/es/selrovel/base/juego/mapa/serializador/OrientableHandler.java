/*
 * Saves the axis of an orientable block, X, Y or Z, as one field with the Axis name, parses it
 * back with Axis.valueOf and copies it between block data objects.
 */
package es.selrovel.base.juego.mapa.serializador;

import java.util.List;

import org.bukkit.Axis;
import org.bukkit.block.data.Orientable;

public class OrientableHandler implements IBloqueHandler<Orientable> {

    @Override
    public void serializar (Orientable data, List<Object> builder) {
        builder.add (data.getAxis ());
    }

    @Override
    public void deserializar (Orientable data, String[] parametros) {
        // Any name other than an Axis constant makes valueOf throw.
        data.setAxis (Axis.valueOf (parametros[0]));
    }

    @Override
    public void copyFrom (Orientable original, Orientable newData) {
        newData.setAxis (original.getAxis ());
    }

    @Override
    public Class<Orientable> getTargetClass () {
        return Orientable.class;
    }
}
