/*
 * Turns blocks into comma-separated text lines and back. A line holds the material name, then x, y
 * and z, then the fields of each handler in registro whose type matches the block data, in
 * registro order. Reading walks the same list, skips handlers that do not match the rebuilt data
 * and consumes getParametersNumber fields for each match. The second deserializar keeps the
 * coordinates and properties but swaps the material by shape, and copiarDatos runs every handler's
 * copy between two data objects.
 */
package es.selrovel.base.juego.mapa.serializador;

import es.selrovel.util.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Slab;
import org.bukkit.block.data.type.Stairs;
import org.bukkit.block.data.type.Wall;

public class SerializadorBloqueManager {

    /**
     * The order of this list decides the field order in every line, so writing and reading must
     * use the same list.
     */
    private final List<IBloqueHandler<?>> registro = List.of (
            new DirectionalHandler (),
            new OrientableHandler (),
            new RotatableHandler (),
            new BiselectedHandler (),
            new WaterLoggedHandler (),
            new StairsHandler (),
            new SlabHandler (),
            new WallHandler (),
            new MultipleFacingHandler (),
            new OpenableHandler ()
    );


    public void serializar (List<String> lineasFichero, Block block) {

        List<Object> linea = new ArrayList<> ();

        BlockData data = block.getBlockData ();
        linea.add (block.getType ().name ());
        linea.add (block.getX ());
        linea.add (block.getY ());
        linea.add (block.getZ ());

        for (IBloqueHandler<?> handler : registro) {
            handler.serializarSeguro ( data, linea);
        }

        String resultado = linea.stream()
                .map (Object::toString)
                .collect (Collectors.joining (","));

        lineasFichero.add (resultado);
    }

    public void deserializar (String linea, World world) {
        String[] args = linea.split (",");
        int indice = 0;
        // For OAK_LOG,10,64,-3,X the four reads leave indice at 4, so the handlers start at
        // args[4].
        Material material = EnumUtil.valueOfSecure (Material.class, args[indice++]);
        int x = Integer.parseInt (args[indice++]);
        int y = Integer.parseInt (args[indice++]);
        int z = Integer.parseInt (args[indice++]);


        Block block = world.getBlockAt (x, y, z);
        // The type is set first, so that getBlockData below returns data of the new material for
        // the handlers to adjust; false skips physics updates.
        block.setType (material, false);

        BlockData data = block.getBlockData ();

        correctBlockData (args, indice, data);

        // Changes to the BlockData object reach the block only when it is written back here.
        block.setBlockData (data, false);
    }
    public void deserializar (String linea, World world, Material normal, Material losa, Material escalera, Material muro) {
        // Any null material falls back to its granite variant.
        if (escalera == null) {
            escalera = Material.GRANITE_STAIRS;
        }
        if (losa == null) {
            losa = Material.GRANITE_SLAB;
        }
        if (muro == null) {
            muro = Material.GRANITE_WALL;
        }
        if (normal == null) {
            normal = Material.GRANITE;
        }
        String[] args = linea.split (",");
        // Starting at 1 skips the saved material name; the replacement is chosen from the shape
        // instead.
        int indice = 1;

        int x = Integer.parseInt (args[indice++]);
        int y = Integer.parseInt (args[indice++]);
        int z = Integer.parseInt (args[indice++]);


        Block block = world.getBlockAt (x, y, z);

        // The choice uses the data of the block already at x, y, z, not the saved name: a stair
        // gets escalera, a slab losa, a wall muro, and anything else normal.
        Material material = switch (block.getBlockData ()) {
            case Stairs stair -> escalera;

            case Slab slab -> losa;

            case Wall wall -> muro;

            default -> normal;
        };

        block.setType (material, false);

        BlockData data = block.getBlockData ();

        correctBlockData (args, indice, data);

        block.setBlockData (data, false);

    }

    private void correctBlockData (String[] args, int indice, BlockData data) {
        for (IBloqueHandler<?> handler : registro) {
            // Once indice reaches the end of args, the remaining handlers leave the new material's
            // defaults in place.
            if (args.length == indice) {
                break;
            }

            // Skipping handlers that do not match mirrors serializarSeguro, which wrote no fields
            // for them, and keeps indice aligned with the written fields.
            if (!handler.isInstance (data)) {
                continue;
            }

            int numParametros = handler.getParametersNumber ();
            String[] parametros = new String[numParametros];
            for (int i = 0; i < parametros.length; i++) {
                parametros[i] = args[indice++];
            }

            handler.deserializarSeguro (data, parametros);
        }
    }

    /**
     * Copies every property that both data objects support, in registro order; handlers that do
     * not match either object do nothing.
     */
    public void copiarDatos (BlockData original, BlockData to) {
        for (IBloqueHandler<?> handler : registro) {
            handler.copiarSeguro ( original, to);
        }
    }

}
