package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The automatic game "juego" of the shipped games file, at id -2, on the map arena. */
class AutoTest extends PruebaServidor {

    @Test
    void partidaAutomaticaJuegaSeReseteaYEmpiezaOtraRonda() throws Exception {
        arrancar();
        ejecutar("join admin", "op admin", "admin /mapa crear arena 0 60 0 20 70 20", "quit admin");
        List<String> lineas = ejecutar("join ana", "join ben", "ana /unirse juego rosa", "ben /unirse juego rosa", "ben /unirse juego morado2", "tick 600");
        assertTrue(lineas.containsAll(List.of("[ana] message: [Ejemplo] Estas en el equipo Rosa", "[ben] message: /unirse <juego> [color]", "[ben] actionbar: 00:10",
                "[consola] message: [Ejemplo] Se creo la partida con el ID: -2 con exito!", "[ana] title: A Jugar!")));

        // ben dies: the last team standing ends the game, then it is reset and cleaned for a new round.
        ejecutar(Collections.nCopies(10, "hit ana ben").toArray(String[]::new));
        lineas = ejecutar("respawn ben", "tick 500", "ana /unirse juego rosa", "ben /unirse juego rosa");
        assertTrue(lineas.containsAll(List.of("[ana] sound: minecraft:terminar_partida_pito", "[Ejemplo] COMPLETED RESETSTATE",
                "[Ejemplo] COMPLETED CLEANGAMESTATE", "[ben] message: [Ejemplo] Estas en el equipo Rosa")));

        // A game created by hand meanwhile: the new round cannot create it, and its players are told.
        lineas = ejecutar("/crear -2", "tick 300");
        assertTrue(lineas.containsAll(List.of("[consola] message: [Ejemplo] Error -> Hay una partida creada, use /reset <ID> antes",
                "[ana] title: Error / Canceling Game", "[ben] sound: minecraft:block.anvil.place")));
    }
}
