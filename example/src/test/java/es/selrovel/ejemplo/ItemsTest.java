/*
 * Tests custom items inside a running game on the arena map that MapaEnPartidaTest prepares, to
 * which a wand generator marker on an emerald block is added. Items are given, held, clicked,
 * thrown, landed and picked up through console commands, and the captured output lines are then
 * searched. The static helpers id and mensajes pull entity ids and plugin messages out of those
 * lines and are reused by EntidadesTest. After each test the game is reset and both players
 * rejoin, so inventories start empty.
 */
package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Custom items in a game on the map "arena" of MapaEnPartidaTest, with a wand generator at its emerald block. */
class ItemsTest extends PruebaServidor {

    @BeforeAll
    static void iniciar() throws Exception {
        MapaEnPartidaTest.iniciar();
        // The new marker type is appended before the editor opens. The emerald block set while
        // editing is then saved as this generator, which gives one wand per cycle.
        Files.writeString(datos("mapas/arena/marcadores.pyx"), "\nvaritas:\n  tipo: generador\n  material: EMERALD_BLOCK\n  titulo: Varitas\n"
                + "  generadorTipo: item\n  generar: [varita: 1]\n", StandardOpenOption.APPEND);
        ejecutar("alice /mapa editor arena", "setblock 14 61 3 EMERALD_BLOCK", "alice /mapa guardar arena");
    }

    /** Each test starts with empty inventories. */
    @AfterEach
    void resetear() {
        ejecutar("/reset 1", "quit alice", "quit bob", "join alice", "join bob");
    }

    /** The console id of the last entity spawned in the lines whose description contains the text. */
    static String id(List<String> salida, String texto) {
        // Scanning the reversed list makes the latest matching spawn win, and orElseThrow fails
        // when there is none. The prefix "[world] spawn: #" is 16 characters long, so "[world]
        // spawn: #12 snowball ..." gives "12".
        String linea = salida.reversed().stream().filter(l -> l.startsWith("[world] spawn: #") && l.contains(texto)).findFirst().orElseThrow();
        return linea.substring(16, linea.indexOf(' ', 16));
    }

    static List<String> mensajes(List<String> salida, String jugador) {
        // Only plugin messages sent to that player are kept, with the prefix cut off, so tests
        // compare the bare text in output order.
        String prefijo = "[" + jugador + "] message: [Ejemplo] ";
        return salida.stream().filter(l -> l.startsWith(prefijo)).map(l -> l.substring(prefijo.length())).toList();
    }

    @Test
    void darUsarLanzarGolpearYRecoger() {
        // Outside any game, give answers with a message and hands out no item.
        assertEquals(List.of("No estas en ninguna partida."), mensajes(ejecutar("alice /mapa give varita"), "alice"));
        // The generator cycle inside jugar drops a wand on the ground, and its id is kept for the
        // pickup at the end.
        String varitaSuelo = id(MapaEnPartidaTest.jugar("arena"), "item 1x STICK \"Varita\"");
        List<String> salida = ejecutar("alice /mapa give nada", "alice /mapa give varita 2", "hold alice 0", "click alice right",
                "click alice right", "tick 20", "click alice right", "inv alice");
        // The three right clicks give only two use messages and leave no wand in the inventory.
        assertEquals(List.of("El item nada no existe", "Se dio a alice varita x 2", "alice usa varita", "alice usa varita"), mensajes(salida, "alice"));
        assertFalse(salida.getLast().contains("Varita"));

        salida = ejecutar("alice /mapa give esmeralda 2", "click alice right", "tick", "click alice right");
        // The first snowball is looked up only in the first two output lines, so the later throw
        // is not picked. The search over all lines finds the latest spawn, which is the second
        // snowball, and it lands on bob.
        salida = ejecutar("land " + id(salida.subList(0, 2), "snowball") + " 0 59 30", "land " + id(salida, "snowball") + " bob",
                "alice /mapa give varita", "tick 20", "hit alice bob", "inv alice");
        // The first snowball landed on the red terracotta at 0 59 30, the second on bob, and then
        // alice hit bob with the wand she was just given.
        assertEquals(List.of("alice alcanza RED_GLAZED_TERRACOTTA", "alice alcanza bob", "alice golpea a bob con varita"), mensajes(salida, "bob"));
        assertTrue(salida.getLast().contains("0: 1x STICK \"Varita\""));

        // The wand picked up from the ground stacks with the one in slot 0, making 2.
        assertTrue(ejecutar("pickup alice " + varitaSuelo, "inv alice").getLast().contains("0: 2x STICK \"Varita\""));
    }

    /** The wand's materialExtras (ARROW) go from slot 9 on when it is given. */
    @Test
    void losMaterialesExtraLleganAlInventario() {
        MapaEnPartidaTest.jugar("arena");
        assertTrue(ejecutar("alice /mapa give varita", "inv alice").getLast().contains("\n  9: 1x ARROW"));
    }

    /** The thrown emerald flies as its proyectilMaterial with its proyectilCustomModelData. */
    @Test
    void elProyectilLlevaSuMaterialYModelo() {
        MapaEnPartidaTest.jugar("arena");
        String bola = id(ejecutar("alice /mapa give esmeralda", "hold alice 0", "click alice right"), "snowball");
        assertTrue(ejecutar("entities").stream().anyMatch(l -> l.startsWith("[servidor] entity #" + bola + " snowball 1x SNOWBALL model=3 at")));
    }
}
