/*
 * Writes and reads the half of a two-part block, top or bottom, as one field. The enum constant
 * name is used on both sides, so valueOf can parse what serializar wrote.
 */
package es.selrovel.base.juego.mapa.serializador;

import java.util.List;

import org.bukkit.block.data.Bisected;

public class BiselectedHandler implements IBloqueHandler<Bisected> {

    @Override
    public void serializar (Bisected data, List<Object> builder) {
        builder.add (data.getHalf ());
    }

    @Override
    public void deserializar (Bisected data, String[] parametros) {
        // An unknown name makes valueOf throw IllegalArgumentException.
        data.setHalf (Bisected.Half.valueOf (parametros[0]));
    }

    @Override
    public void copyFrom (Bisected original, Bisected newData) {
        newData.setHalf (original.getHalf ());
    }

    @Override
    public Class<Bisected> getTargetClass () {
        return Bisected.class;
    }
}
