/*
 * Tests custom entities inside a game on the arena map that MapaEnPartidaTest sets up, reusing its
 * setup and appending a zombie entry without health to the plugin's entities file. Entities are
 * summoned with the map command and hit through console hit lines built by conGolpes. They are
 * identified by the ids that ItemsTest.id reads from spawn lines. The tests cover messages, damage
 * and drops, inheritance through parent entries, boss bars that follow health and go away after
 * death, and the generator's item display that turns and is replaced. After each test the game is
 * reset and both players rejoin.
 */
package es.selrovel.ejemplo;

import static es.selrovel.ejemplo.ItemsTest.id;
import static es.selrovel.ejemplo.ItemsTest.mensajes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.selrovel.base.core.PyronixPlugin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Custom entities, their boss bars and the generator's turning display, in a game on the map "arena" of MapaEnPartidaTest. */
class EntidadesTest extends PruebaServidor {

    @BeforeAll
    static void iniciar() throws Exception {
        MapaEnPartidaTest.iniciar();
        // This entry sets only a type and a name, so sinVidaEnSuEntradaTieneLaDeSuTipo can show
        // that it spawns with the zombie type's default health of 20.
        Files.writeString(datos("entities.pyx"), "\nsombra:\n  type: zombie\n  name: Sombra\n", StandardOpenOption.APPEND);
    }

    /** Each test starts with empty inventories. */
    @AfterEach
    void resetear() {
        ejecutar("/reset 1", "quit alice", "quit bob", "join alice", "join bob");
    }

    /** The lines, then the attacker hitting the victim so many times. */
    static String[] conGolpes(List<String> lineas, String atacante, String victima, int veces) {
        // The lines are copied into a new list because the caller may pass an immutable one such
        // as List.of. With veces 3 the result is the given lines followed by three identical hit
        // lines.
        List<String> todas = new ArrayList<>(lineas);
        todas.addAll(Collections.nCopies(veces, "hit " + atacante + " " + victima));
        return todas.toArray(String[]::new);
    }

    @Test
    void invocarGolpearMontarExplotarYMatar() {
        MapaEnPartidaTest.jugar("arena");
        List<String> salida = ejecutar("alice /mapa summon jefe", "alice /mapa summon zombi");
        // Each id is taken from the last spawn line that holds both the name and the starting
        // health, which tells the boss and the zombie apart.
        String jefe = id(salida, "\"Jefe zombi\" health 20.0"), zombi = id(salida, "\"Zombi\" health 10.0");

        // The unknown name, the boss hitting alice, the mount and the explosion come first, then
        // ten hits from alice. The messages must therefore arrive in that order, ending with the
        // boss's death.
        salida = ejecutar(conGolpes(List.of("alice /mapa summon nadie", "hit " + jefe + " alice", "mount alice " + zombi, "explode " + zombi), "alice", jefe, 10));
        assertEquals(List.of("La entidad nadie no existe", "Jefe zombi golpea a alice", "Zombi lleva a alice", "Zombi explota", "Jefe zombi cae ante alice"),
                mensajes(salida, "alice"));
        // The child's health and name, the parent's damage, the child's drops.
        assertTrue(salida.contains("[world] damage: alice -3.0"));
        // The drops reach alice's inventory because her hit was the one that killed the boss.
        assertTrue(ejecutar("inv alice").getFirst().matches("(?s).*Varita.*Esmeralda.*"));
    }

    /** An entry without health spawns with its type's health. */
    @Test
    void sinVidaEnSuEntradaTieneLaDeSuTipo() {
        MapaEnPartidaTest.jugar("arena");
        assertTrue(ejecutar("alice /mapa summon sombra").stream().anyMatch(l -> l.startsWith("[world] spawn: #") && l.contains(" zombie \"Sombra\" health 20.0 ")));
    }

    /** A grandchild queued before its parent, which has a parent of its own, loads the keys of all three. */
    @Test
    void unNietoAntesQueSuPadreHeredaDeAmbos() throws Exception {
        Path fichero = datos("mapas/arena/entities.pyx");
        // Grande is written above mediano, so it is read before its own parent. It must still get
        // its name, mediano's health of 30 and, through zombi, the zombie type and the 3 damage
        // checked below.
        Files.writeString(fichero, "grande:\n  parent: mediano\n  name: Grande\n\nmediano:\n  parent: zombi\n  health: 30\n");
        MapaEnPartidaTest.jugar("arena");
        List<String> salida = ejecutar("alice /mapa summon grande");
        // The file is deleted right after the summon, so later tests on this map do not load these
        // entries.
        Files.delete(fichero);
        assertTrue(salida.stream().anyMatch(l -> l.startsWith("[world] spawn: #") && l.contains(" zombie \"Grande\" health 30.0 ")));
        assertTrue(ejecutar("hit " + id(salida, "Grande") + " alice").contains("[world] damage: alice -3.0"));
    }

    static List<String> barras(List<String> salida) {
        // Sorting fixes the order of the two players' bar lines, so lists can be compared whatever
        // order the lines came in.
        return salida.stream().filter(l -> l.contains("bossbar")).sorted().toList();
    }

    /** A player's thrown item that finishes the boss credits the player: the drops and the death message. */
    @Test
    void matarConUnProyectilDaLosDrops() {
        MapaEnPartidaTest.jugar("arena");
        List<String> salida = ejecutar("alice /mapa summon jefe", "alice /mapa give esmeralda", "hold alice 0", "click alice right");
        // The snowball id comes from the spawn that the right click made with the held emerald.
        String jefe = id(salida, "Jefe zombi"), bola = id(salida, "snowball");

        // Alice hits the boss nine times, then the snowball's id is used to hit it twice. The
        // killing blow is therefore a projectile hit, yet the death message and the drops go to
        // alice.
        salida = ejecutar(conGolpes(List.of(conGolpes(List.of(), "alice", jefe, 9)), bola, jefe, 2));
        assertEquals(List.of("Jefe zombi cae ante alice"), mensajes(salida, "alice"));
        assertTrue(ejecutar("inv alice").getFirst().matches("(?s).*Varita.*Esmeralda.*"));
    }

    @Test
    void laBarraDelJefeSigueSuVida() {
        MapaEnPartidaTest.jugar("arena");
        List<String> salida = ejecutar("alice /mapa summon jefe");
        assertTrue(salida.containsAll(List.of("[alice] bossbar: Jefe zombi 100%", "[bob] bossbar: Jefe zombi 100%")));

        String jefe = id(salida, "Jefe zombi");
        // A hit that another listener cancels leaves the bar.
        Listener escudo = new Listener() {
            // Bukkit calls HIGH handlers after the LOWEST, LOW and NORMAL ones. The shield is
            // unregistered right after this one hit, so the following hits go through.
            @EventHandler(priority = EventPriority.HIGH)
            public void proteger(EntityDamageEvent evento) { evento.setCancelled(true); }
        };
        PyronixPlugin.registrarEventos(escudo);
        List<String> cancelado = ejecutar("hit alice " + jefe);
        PyronixPlugin.desregistrarEventos(escudo);
        assertEquals(List.of(), barras(cancelado));
        // One hit takes 10% of the boss's health, so ten hits empty the bar.
        assertTrue(ejecutar("hit alice " + jefe).contains("[bob] bossbar: Jefe zombi 90%"));
        assertTrue(ejecutar(conGolpes(List.of(), "alice", jefe, 9)).contains("[bob] bossbar: Jefe zombi 0%"));
        // At 0% the bars stay unchanged for 24 ticks, and the next tick removes them for both
        // players.
        assertEquals(List.of(), barras(ejecutar("tick 24")));
        assertEquals(List.of("[alice] bossbar: Jefe zombi removed", "[bob] bossbar: Jefe zombi removed"), barras(ejecutar("tick")));
    }

    /** The rotation printed for the display, in degrees. */
    static int giro(String display) {
        String linea = ejecutar("entities").stream().filter(l -> l.startsWith("[servidor] entity #" + display + " ")).findFirst().orElseThrow();
        // The regex keeps only the digits after " rotation ". For example, "... rotation 40 at
        // ..." gives 40.
        return Integer.parseInt(linea.replaceAll(".* rotation (\\d+) .*", "$1"));
    }

    @Test
    void elDisplayDelGeneradorGira() {
        List<String> salida = MapaEnPartidaTest.jugar("arena");
        String display = id(salida, "item_display 1x GOLD_INGOT");
        // The new display starts at rotation 0 at 10 62 3, one block above the gold generator's
        // block at 10 61 3.
        assertTrue(salida.stream().anyMatch(l -> l.endsWith("#" + display + " item_display 1x GOLD_INGOT model=0 rotation 0 at 10 62 3 world")));

        int antes = giro(display);
        ejecutar("tick 10");
        // Ten ticks turn the display 20 degrees, wrapping at 360. From 350 the next reading would
        // be 10.
        assertEquals((antes + 20) % 360, giro(display));
    }

    /** In ON_SPAWN mode a new generation at the same block replaces the display there, and the reset takes it away. */
    @Test
    void cadaGeneracionReemplazaSuDisplay() {
        MapaEnPartidaTest.jugar("arena");
        // Bob breaks the gold block, and 20 ticks later the generator has placed it again at the
        // same block, still with just one display.
        ejecutar("break bob 10 61 3", "tick 20");
        assertEquals(List.of("block 10 61 3: GOLD_BLOCK"), ejecutar("block 10 61 3"));
        assertEquals(1, ejecutar("entities").stream().filter(l -> l.contains(" item_display ")).count());
        ejecutar("/reset 1");
        assertEquals(0, ejecutar("entities").stream().filter(l -> l.contains(" item_display ")).count());
    }
}
