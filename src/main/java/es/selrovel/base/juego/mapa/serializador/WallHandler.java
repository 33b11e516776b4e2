/*
 * Converts a wall block's state to and from a flat parameter list and copies it between walls. The
 * list holds the up flag first, then one height for each of the first four BlockFace constants in
 * enum order.
 */
package es.selrovel.base.juego.mapa.serializador;

import java.util.List;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Wall;

public class WallHandler implements IBloqueHandler<Wall> {

    @Override
    public void serializar(Wall data, List<Object> builder) {
        builder.add(data.isUp());

        BlockFace[] faces = BlockFace.values();

        for (int i = 0; i < 4; i++) {
            BlockFace face = faces[i];

            Wall.Height altura = data.getHeight(face);
            builder.add(altura);
        }
    }

    @Override
    public void deserializar(Wall data, String[] parametros) {
        data.setUp(Boolean.parseBoolean(parametros[0]));

        BlockFace[] faces = BlockFace.values();

        // Entry i holds the height of faces[i-1], in the order serializar appends them. Each entry
        // must be a Wall.Height constant name, or valueOf throws.
        for (int i = 1; i < parametros.length; i++) {
            BlockFace face = faces[i-1];
            data.setHeight(face, Wall.Height.valueOf(parametros[i]));
        }
    }

    @Override
    public void copyFrom(Wall original, Wall newData) {
        newData.setUp(original.isUp());

        BlockFace[] faces = BlockFace.values();

        for (int i = 0; i < 4; i++) {
            BlockFace face = faces[i];

            Wall.Height altura = original.getHeight(face);
            newData.setHeight(face, altura);
        }
    }

    @Override
    public Class<Wall> getTargetClass() {
        return Wall.class;
    }

    @Override
    public int getParametersNumber() {
        // One up flag plus four face heights.
        return 5;
    }
}
