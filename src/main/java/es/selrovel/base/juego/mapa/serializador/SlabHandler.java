/*
 * Records whether a slab is TOP, BOTTOM or DOUBLE as one field with the Slab.Type name, reads it
 * back with valueOf and copies it to another slab.
 */
package es.selrovel.base.juego.mapa.serializador;

import java.util.List;

import org.bukkit.block.data.type.Slab;

public class SlabHandler implements IBloqueHandler<Slab> {

    @Override
    public void serializar (Slab data, List<Object> builder) {
        builder.add (data.getType ());
    }

    @Override
    public void deserializar (Slab data, String[] parametros) {
        data.setType (Slab.Type.valueOf (parametros[0]));
    }

    @Override
    public void copyFrom (Slab original, Slab newData) {
        newData.setType (original.getType ());
    }

    @Override
    public Class<Slab> getTargetClass () {
        return Slab.class;
    }
}
