/*
 * Stores which of the four horizontal faces a multiple-facing block has, as four fields in the
 * fixed order of CARAS. Each field is the face name when the face is present and NONE otherwise.
 * Reading turns each face on exactly when its field equals that face's name.
 */
package es.selrovel.base.juego.mapa.serializador;

import java.util.List;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.MultipleFacing;

public class MultipleFacingHandler implements IBloqueHandler<MultipleFacing> {
    /**
     * This order fixes the field positions in the file, so changing it misreads lines that were
     * already saved.
     */
    private static final BlockFace[] CARAS = new BlockFace[]{BlockFace.EAST, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST};

    @Override
    public void serializar (MultipleFacing data, List<Object> builder) {

        // For example, a block joined only to the north gives NONE,NORTH,NONE,NONE.
        for (BlockFace face : CARAS) {
            if (data.hasFace (face)) {
                builder.add (face);
            } else {
                builder.add ("NONE");
            }
        }
    }

    @Override
    public void deserializar (MultipleFacing data, String[] parametros) {
        for (int i = 0; i < CARAS.length; i++) {
            BlockFace caraAPoner = CARAS[i];
            String caraFichero = parametros[i];
            // A "NONE" field turns the face off, also one that the data already has.
            data.setFace (caraAPoner, caraAPoner.name ().equals (caraFichero));
        }
    }

    @Override
    public void copyFrom (MultipleFacing original, MultipleFacing newData) {
        for (BlockFace face : CARAS) {
            // A face that original lacks is also turned off in newData.
            newData.setFace (face, original.hasFace (face));

        }
    }

    @Override
    public int getParametersNumber () {
        // Tells the manager to take four fields for this handler instead of one.
        return CARAS.length;
    }

    @Override
    public Class<MultipleFacing> getTargetClass () {
        return MultipleFacing.class;
    }
}
