package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Lobby signs on the map arena. */
class CartelesTest extends PruebaServidor {

    @Test
    void cartelUneASuPartidaSeBorraYVuelveACargarse() throws Exception {
        arrancar();
        ejecutar("join alice", "op alice", "alice /mapa crear arena 0 60 0 20 70 20", "sign alice 5 64 5 [Ejemplo]|arena", "sign alice 6 64 5 [Ejemplo]|nada", "tick 400");
        assertEquals(List.of("block 5 64 5: OAK_SIGN [[arena], , Creating sign, 0 / 0]",
                "block 6 64 5: OAK_SIGN [[Ejemplo], nada, , ]"), ejecutar("block 5 64 5", "block 6 64 5"));

        // Its own game -3, next to the automatic game -2: created and started once a player clicks.
        List<String> lineas = ejecutar("join bob", "click bob right 5 64 5", "tick 400", "block 5 64 5", "/equipos -3 listar");
        assertTrue(lineas.containsAll(List.of("[bob] title: A Jugar!", "block 5 64 5: OAK_SIGN [[arena], , Starting, 1 / 100]")));
        assertTrue(lineas.getLast().endsWith("#Equipo: rosa\n-bob\n\n"), lineas.getLast());

        // Breaking a sign deletes its game, and a broken sign is not saved.
        ejecutar("sign alice 7 64 5 [Ejemplo]|arena", "sign alice 8 64 5 [Ejemplo]|arena", "tick 600", "break alice 8 64 5", "break alice 5 64 5");
        assertEquals(List.of("[consola] message: [Ejemplo] No hay ninguna partida creada con el ID: -3"), ejecutar("/equipos -3 listar"));
        assertEquals(List.of("block 7 64 5: OAK_SIGN [[arena], , Waiting, 0 / 100]"), ejecutar("block 7 64 5"));
        ejecutar("stop");
        assertEquals(1, Files.readAllLines(datos("carteles.pyx")).stream().filter(l -> l.startsWith("sign-")).count());

        // Started again with the world kept, as a server keeps it: the saved sign is loaded again.
        servidor.cargarPlugin();
        assertEquals(List.of("block 7 64 5: OAK_SIGN [[arena], , Creating sign, 0 / 100]"), ejecutar("block 7 64 5"));
        assertEquals("block 7 64 5: OAK_SIGN [[arena], , Waiting, 0 / 100]", ejecutar("tick 400", "block 7 64 5").getLast());
    }
}
