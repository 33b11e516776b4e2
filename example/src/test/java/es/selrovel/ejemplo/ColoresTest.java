/*
 * Checks the colour selector menu that /unirse opens for a player who has joined: it must hold
 * twelve wool items, one per colour, with pink among them named Rosa.
 */
package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The colour menu of /unirse. */
class ColoresTest extends PruebaServidor {

    @Test
    void menuConUnaLanaPorColor() throws Exception {
        arrancar();
        List<String> lineas = ejecutar("join ana", "ana /unirse juego");
        String menu = lineas.stream().filter(l -> l.startsWith("[ana] open: Selector de Colores:")).findFirst().orElseThrow();
        // The pattern accepts slots 10 to 16, 28, 29 and 30 to 34, each with one wool item and a
        // quoted name, so twelve matches means twelve of those fourteen slots are filled.
        assertEquals(12, menu.lines().filter(l -> l.matches("  (1[0-6]|2[89]|3[0-4]): 1x [A-Z_]+_WOOL \".+\"")).count(), menu);
        assertTrue(menu.contains("1x PINK_WOOL \"Rosa\""));
    }
}
