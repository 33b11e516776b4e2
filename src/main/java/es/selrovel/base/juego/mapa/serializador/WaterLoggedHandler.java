/*
 * Serializes the waterlogged flag as a single boolean parameter, reads it back from the first
 * string, and copies it between two block data objects.
 */
package es.selrovel.base.juego.mapa.serializador;

import java.util.List;

import org.bukkit.block.data.Waterlogged;

public class WaterLoggedHandler implements IBloqueHandler<Waterlogged>{

    @Override
    public void serializar(Waterlogged data, List<Object> builder) {
        builder.add(data.isWaterlogged());
    }

    @Override
    public void deserializar(Waterlogged data, String[] parametros) {
        // parseBoolean yields false for anything other than "true" in any letter case.
        data.setWaterlogged(Boolean.parseBoolean(parametros[0]));
    }

    @Override
    public void copyFrom(Waterlogged original, Waterlogged newData) {
        newData.setWaterlogged(original.isWaterlogged());
    }

    @Override
    public Class<Waterlogged> getTargetClass() {
        return Waterlogged.class;
    }
}
