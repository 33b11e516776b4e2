/*
 * Records the stair shape, straight or one of the corner forms, as one field with the Stairs.Shape
 * name, parses it with valueOf and copies it between stairs data. Facing and half are handled by
 * the directional and bisected handlers.
 */
package es.selrovel.base.juego.mapa.serializador;

import java.util.List;

import org.bukkit.block.data.type.Stairs;

public class StairsHandler implements IBloqueHandler<Stairs> {

    @Override
    public void serializar (Stairs data, List<Object> builder) {
        builder.add (data.getShape ());
    }

    @Override
    public void deserializar (Stairs data, String[] parametros) {
        data.setShape (Stairs.Shape.valueOf (parametros[0]));
    }

    @Override
    public void copyFrom (Stairs original, Stairs newData) {
        newData.setShape (original.getShape ());
    }

    @Override
    public Class<Stairs> getTargetClass () {
        return Stairs.class;
    }


}
