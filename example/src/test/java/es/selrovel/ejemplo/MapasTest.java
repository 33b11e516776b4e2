/*
 * Drives an operator's /mapa command through each stage of a map's life. Crear writes the config,
 * extra and marker files. Editor puts diamond corners and hands out marker items. Guardar stores
 * the placed markers and the blocks to put back. Reset and sustituirTodo rewrite blocks, and tp
 * and borrar come last. Each test uses its own map name and its own x range, so all tests share
 * one server started once for the class. Results are read from the command output, the map's files
 * and the world's blocks.
 */
package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.MultipleFacing;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The map command of an op, from creating a map to putting its blocks back. */
class MapasTest extends PruebaServidor {

    @BeforeAll
    static void iniciar() throws Exception {
        arrancar();
        ejecutar("join alice", "op alice");
    }

    @Test
    void crearCopiaLaPlantillaDeMarcadores() throws Exception {
        assertTrue(ejecutar("alice /mapa crear uno 0 60 0 10 70 10").contains("[alice] message: [Ejemplo] Mapa uno creado con exito!"));

        // The second corner is saved exactly as given, and a new map starts outside edit mode.
        assertTrue(Files.readString(datos("mapas/uno/config.pyx")).contains("  x2: 10\n  y2: 70\n  z2: 10\n  edicion: false"));
        assertTrue(Files.exists(datos("mapas/uno/extra.pyx")));
        // The map's marker file is an exact copy of the bundled /mapas/marcadores.pyx resource.
        assertEquals(new String(getClass().getResourceAsStream("/mapas/marcadores.pyx").readAllBytes()), Files.readString(datos("mapas/uno/marcadores.pyx")));
        assertTrue(ejecutar("alice /mapa crear uno 0 60 0 10 70 10").contains("[alice] message: [Ejemplo] El mapa uno ya existe"));
        // The console is no player and is told so.
        assertEquals(List.of("[consola] message: [Ejemplo] Tienes que ser un Jugador para ejecutar esto."), ejecutar("/mapa crear cinco 0 60 0 10 70 10"));

        // The coordinates are completed from the block alice looks at, and nothing else is said.
        assertEquals(List.of("[alice] tab: 0"), ejecutar("setblock 0 65 3 STONE", "tab alice /mapa crear tres ").subList(1, 2));
        // With no coordinates typed, the suggestion is the x of the block looked at, 0. After "0
        // 65 " it is that block's z, 3.
        assertEquals(List.of("[alice] tab: 3"), ejecutar("tab alice /mapa crear tres 0 65 "));
    }

    @Test
    void editorPoneEsquinasYMarcadoresYDaLosItems() throws Exception {
        ejecutar("alice /mapa crear dos 100 60 0 110 70 10");
        // An extra section is appended to the config, so the test can show that it survives
        // editing and saving.
        Files.writeString(datos("mapas/dos/config.pyx"), "\ntiempo:\n  segundos: 300\n", StandardOpenOption.APPEND);
        List<String> salida = ejecutar("alice /mapa editor dos", "block 100 60 0", "block 110 70 10", "inv alice");
        // Editor mode puts diamond blocks at both corners and gives the template's three marker
        // items in slots 0 to 2.
        assertEquals(List.of("[alice] message: [Ejemplo] Modo editor activo del mapa dos", "[alice] message: [Ejemplo] Se le dio los items marcadores del mapa dos",
                "block 100 60 0: DIAMOND_BLOCK", "block 110 70 10: DIAMOND_BLOCK", "[alice] inventory (held 0):\n  0: 1x WHITE_WOOL \"🌟Spawn de equipo🌟\""
                        + "\n  1: 1x GOLD_ORE \"🌟Generador de oro🌟\"\n  2: 1x BEACON \"🌟Zona de captura🌟\""), salida);

        // Saved markers are put back in the world, and kept in the config, when editing again; so are the
        // config's other elements, whose ids may hold the marker prefix's letter.
        ejecutar("setblock 105 61 5 WHITE_WOOL", "alice /mapa guardar dos");
        assertTrue(ejecutar("alice /mapa editor dos", "block 105 61 5").contains("block 105 61 5: WHITE_WOOL"));
        String config = Files.readString(datos("mapas/dos/config.pyx"));
        // The saved marker is stored under the id m-spawn, with its block as x0, y0 and z0, while
        // the extra section is kept.
        assertTrue(config.contains("m-spawn:\n  x0: 105\n  y0: 61\n  z0: 5") && config.contains("tiempo:\n  segundos: 300"));
    }

    @Test
    void guardarEscribeMarcadoresYBloquesDeReset() throws Exception {
        ejecutar("setblock 202 60 2 BEDROCK", "setblock 202 61 2 STONE", "alice /mapa crear tres 200 60 0 210 70 10");
        // Guardar is refused while the map is not in edit mode.
        assertTrue(ejecutar("alice /mapa guardar tres").contains("[alice] message: [Ejemplo] El mapa tiene que estar en modo edicion primero usa /mapa editor nombre"));

        List<String> salida = ejecutar("alice /mapa editor tres", "setblock 205 61 5 WHITE_WOOL", "setblock 207 61 5 WHITE_WOOL",
                "alice /mapa guardar tres", "block 205 61 5", "block 200 60 0", "inv alice", "alice /mapa tp tres");
        // Saving removes the marker blocks and the diamond corners from the world and empties the
        // inventory. Tp then goes four blocks above the saved spawn marker at 205 61 5.
        assertTrue(salida.containsAll(List.of("[alice] message: [Ejemplo] Mapa tres guardado con exito", "block 205 61 5: AIR",
                "block 200 60 0: AIR", "[alice] inventory (held 0):", "[alice] teleport: 205 65 5 world")));
        String config = Files.readString(datos("mapas/tres/config.pyx"));
        assertTrue(config.contains("edicion: false") && config.contains("m-spawn:") && config.contains("x1: 20"));
        // Only the stone is written, as MATERIAL,x,y,z. The bedrock below it is not listed, even
        // though it sits inside the box.
        assertEquals(List.of("STONE,202,61,2"), Files.readAllLines(datos("mapas/tres/reset.pyxl")));

        assertTrue(ejecutar("alice /mapa borrar tres").contains("[alice] message: [Ejemplo] Mapa tres borrado con exito!"));
        // Borrar deletes the map's whole folder, and tp to the map afterwards reports that it does
        // not exist.
        assertFalse(Files.exists(datos("mapas/tres")));
        assertTrue(ejecutar("alice /mapa tp tres").contains("[alice] message: [Ejemplo] El mapa tres no existe."));
    }

    @Test
    void resetYSustituirTodoVuelvenAPonerLosBloques() {
        // A bedrock floor under the map: the blocks on it are put back, the edit-mode corner is not. The
        // mushroom block has lost its east face.
        ejecutar("setblock 304 59 2 BEDROCK", "setblock 304 60 2 BROWN_MUSHROOM_BLOCK");
        // The east face is turned off through MultipleFacing, so the test can show that reset puts
        // back the block's full state and not just its material.
        Block hongo = servidor.getWorld("world").getBlockAt(304, 60, 2);
        MultipleFacing caras = (MultipleFacing) hongo.getBlockData();
        caras.setFace(BlockFace.EAST, false);
        hongo.setBlockData(caras);
        ejecutar("setblock 300 59 0 BEDROCK", "setblock 302 59 2 BEDROCK", "setblock 303 59 2 BEDROCK", "setblock 302 60 2 STONE",
                "setblock 303 60 2 COBBLESTONE_STAIRS", "alice /mapa crear cuatro 300 60 0 310 70 10", "alice /mapa editor cuatro",
                "alice /mapa guardar cuatro", "break alice 302 60 2", "break alice 303 60 2", "break alice 304 60 2");

        // The broken blocks come back with their exact state, while the corner at 300 60 0, a
        // diamond block in edit mode, stays air.
        List<String> salida = ejecutar("alice /mapa reset cuatro", "block 302 60 2", "block 303 60 2", "block 300 60 0");
        assertEquals(List.of("[alice] message: [Ejemplo] Mapa cuatro reseteado con exito", "block 302 60 2: STONE",
                "block 303 60 2: COBBLESTONE_STAIRS[facing=NORTH,half=BOTTOM,shape=STRAIGHT,waterlogged=false]", "block 300 60 0: AIR"), salida);
        // The mushroom block comes back with its five remaining faces and without EAST.
        assertEquals(List.of("block 304 60 2: BROWN_MUSHROOM_BLOCK[faces=[NORTH, SOUTH, WEST, UP, DOWN]]"), ejecutar("block 304 60 2"));

        // Stairs keep their shape and take the default granite.
        assertEquals(List.of("block 302 60 2: OAK_PLANKS", "block 303 60 2: GRANITE_STAIRS[facing=NORTH,half=BOTTOM,shape=STRAIGHT,waterlogged=false]"),
                ejecutar("alice /mapa sustituirTodo cuatro oak_planks", "block 302 60 2", "block 303 60 2"));
    }
}
