/*
 * Exercises games end to end through console commands: creation, pre-initialisation, team
 * assignment, countdown, timers, team-by-team fades, deaths, reset, deletion, id reuse,
 * reconnection, spectators, scores, stats and team armour. conEquipos builds a game with two
 * players standing on coloured terracotta and assigns teams, iniciada runs the countdown to a
 * started game, and hastaElFinal plays a game through to its end. The server and its game manager
 * persist across the tests in this class, which is why each test uses a different game id. After
 * every test all online players quit, so that players do not carry over between tests.
 */
package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.equipo.FundidoManager;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.PartidaManager;
import es.selrovel.base.juego.partida.tiempo.SimpleTiempoManager;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.stats.AbstractStatManager;
import es.selrovel.util.wrapper.Wrapper;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Games, teams and their commands, from the console; each test has its own game id. */
class PartidaTest extends PruebaServidor {

    @BeforeAll
    static void iniciar() throws Exception {
        // One server is started for the whole class; games created by earlier tests remain in it.
        arrancar();
    }

    @AfterEach
    void todosSalen() {
        // Goes through the console directly, so the quit output still lands in salida but is not
        // returned to any test.
        servidor.getOnlinePlayers().forEach(p -> consola.ejecutar("quit " + p.getName()));
    }

    /**
     * The plugin holds its manager with erased type arguments, so it is cast unchecked to the
     * example's Jugador, Equipo and Partida types.
     */
    @SuppressWarnings("unchecked")
    static PartidaManager<Jugador, Equipo, Partida> partidas() {
        return (PartidaManager<Jugador, Equipo, Partida>) PyronixPlugin.INSTANCE.partidaManager;
    }

    static Partida partida(int id) {
        // The lookup result is unwrapped without a check, so tests call this only for ids they
        // have already created.
        return partidas().get(Wrapper.of(id)).get();
    }

    static Player jugador(String nombre) {
        return servidor.jugador(nombre);
    }

    /** Game id with rojo on red and azul on blue glazed terracotta, teams assigned. */
    static List<String> conEquipos(int id, String rojo, String azul) {
        // Blocks go at x = id and y = 63, and each player is moved to the centre of the block one
        // level above, standing on the terracotta. The distinct x per id keeps games apart, and
        // /equipos asignar then puts each player in the team of the block under them: red gives
        // Rojo and blue gives Azul.
        return ejecutar("join " + rojo, "join " + azul,
                "setblock " + id + " 63 50 RED_GLAZED_TERRACOTTA", "setblock " + id + " 63 52 BLUE_GLAZED_TERRACOTTA",
                "move " + rojo + " " + id + ".5 64 50.5", "move " + azul + " " + id + ".5 64 52.5",
                "/crear " + id, "/equipos " + id + " asignar");
    }

    /**
     * Tests use ten hits to kill the victim; the output of every hit is collected in order.
     */
    static List<String> golpes(String atacante, String victima, int veces) {
        List<String> lineas = new ArrayList<>();
        for (int i = 0; i < veces; i++) lineas.addAll(ejecutar("hit " + atacante + " " + victima));
        return lineas;
    }

    /** Starts the game and ticks through the countdown (100 ticks, then six more of 29). */
    static List<String> iniciada(int id) {
        // 274 ticks land on the tick the game becomes INICIADA; one tick fewer leaves it
        // INICIANDO, as the countdown test checks.
        return ejecutar("/iniciar " + id, "tick 274");
    }

    @Test
    void spawnLlevaAlMundoNormal() {
        ejecutar("join s9", "move s9 30 70 30");
        // A player without operator rights is refused before the command runs.
        assertTrue(ejecutar("s9 /spawn").contains("[s9] message: [Ejemplo] No tienes permisos para ejecutar este comando"));

        List<String> lineas = ejecutar("op s9", "s9 /spawn");
        // Once op, the player is teleported to the spawn location of the world named "world", and
        // the check compares it with Bukkit's own spawn location.
        assertTrue(lineas.contains("[s9] teleport: 0.5 64 0.5 world"));
        assertEquals(Bukkit.getWorld("world").getSpawnLocation(), jugador("s9").getLocation());
    }

    @Test
    void settimerPoneElTiempo() {
        // Setting the timer of an id with no game is refused; after /crear the game's time manager
        // holds the 90.
        assertTrue(ejecutar("/settimer 10 90").contains("[consola] message: [Ejemplo] No hay partida creada con el ID: 10"));
        ejecutar("/crear 10", "/settimer 10 90");
        assertEquals(90, partida(10).componentSystem.get(RegistrosBase.COMPONENTES.TIEMPO_MANAGER).getTiempoActual());
    }

    @Test
    void crearUnaSolaVez() {
        assertTrue(ejecutar("/crear 11").contains("[consola] message: [Ejemplo] Se creo la partida con el ID: 11 con exito!"));
        // A second /crear on an existing id is refused and the game stays in CREADA.
        assertTrue(ejecutar("/crear 11").contains("[consola] message: [Ejemplo] Error -> Hay una partida creada, use /reset <ID> antes"));
        assertEquals(EnumEstadoPartida.CREADA, partida(11).getEstado());
    }

    @Test
    void preinicializarUnaSolaVez() {
        // Pre-initialising an id that has no game leaves a game in PRE_INICIALIZADA; a second
        // attempt is refused.
        ejecutar("/preinicializar 12");
        assertEquals(EnumEstadoPartida.PRE_INICIALIZADA, partida(12).getEstado());
        assertTrue(ejecutar("/preinicializar 12").contains("[consola] message: [Ejemplo] Error -> Hay una partida pre inicializada, use /reset <ID> antes"));

        // A failed create leaves a new game as it was, so it can still be pre-initialised.
        ejecutar("/crear 26 nadamapa");
        assertTrue(ejecutar("/preinicializar 26").contains("[consola] message: [Ejemplo] Se preinicializo la partida con el ID: 26 con exito!"));
    }

    @Test
    void equiposAsignarRandomListarYReset() {
        List<String> lineas = conEquipos(13, "r13", "a13");
        assertTrue(lineas.contains("[r13] message: [Ejemplo] Estas en el equipo Rojo"));
        assertTrue(lineas.contains("[a13] message: [Ejemplo] Estas en el equipo Azul"));
        // The listing is joined with newlines so the team heading and its dash-prefixed player can
        // be matched as one block.
        assertTrue(String.join("\n", ejecutar("/equipos 13 listar")).contains("#Equipo: rojo\n-r13"));

        ejecutar("/equipos 13 reset");
        // Reset removes every team from the game.
        assertTrue(partida(13).equipoManager.getAll().isEmpty());
        ejecutar("join x13");
        // Three players online cannot be split evenly into 2 teams, so the command refuses without
        // confirm; with confirm it makes the 2 teams anyway.
        assertTrue(ejecutar("/equipos 13 random 2").contains("[consola] message: [Ejemplo] Error los equipos no son iguales, use confirm para saltarse la limitacion"));
        ejecutar("/equipos 13 random 2 confirm");
        assertEquals(2, partida(13).equipoManager.getAll().size());
        assertEquals(2, partida(13).jugadorManager.getAll().size());
    }

    @Test
    void equiposRandomSinNumeroMuestraElUso() {
        ejecutar("/crear 41");
        // A count that is not a number makes the command print its usage instead of acting.
        assertTrue(ejecutar("/equipos 41 random dos").contains("[consola] message: [Ejemplo] Uso del comando /equipos random cantidadEquipo confirm"));
    }

    @Test
    void iniciarConCuentaAtras() {
        // Starting an id with no game is refused before any countdown.
        assertTrue(ejecutar("/iniciar 14").contains("[consola] message: [Ejemplo] No hay partida creada con el ID: 14"));
        conEquipos(14, "r14", "a14");

        List<String> lineas = ejecutar("/iniciar 14", "tick 273");
        assertEquals(EnumEstadoPartida.INICIANDO, partida(14).getEstado());
        assertEquals(List.of("Empezando en...", "5", "4", "3", "2", "1"), lineas.stream()
                .filter(l -> l.startsWith("[r14] title: ")).map(l -> l.substring(13)).toList());
        assertTrue(lineas.contains("[a14] sound: minecraft:3"));

        // One more tick ends the countdown: the state moves to INICIADA and the start title and
        // sound are sent.
        lineas = ejecutar("tick");
        assertEquals(EnumEstadoPartida.INICIADA, partida(14).getEstado());
        assertTrue(lineas.containsAll(List.of("[r14] title: A Jugar!", "[r14] sound: minecraft:a_jugar")));
    }

    @Test
    void cronometroHaciaArribaYHaciaAbajo() {
        conEquipos(15, "r15", "a15");
        iniciada(15);
        // Right after the start the clock counts up, and 41 ticks are enough for the three
        // readings 00:00, 00:01 and 00:02.
        List<String> lineas = ejecutar("tick 41");
        assertTrue(lineas.containsAll(List.of("[r15] actionbar: 00:00", "[r15] actionbar: 00:01", "[r15] actionbar: 00:02")));

        // The game's own timer is stopped first so its readings do not mix with those of the new
        // one.
        partida(15).componentSystem.get(RegistrosBase.COMPONENTES.TIEMPO_MANAGER).stop();
        // A manager started at 61 with true counts down, so the next 21 ticks show 01:01 and then
        // 01:00.
        new SimpleTiempoManager(partida(15), 61, true).start();
        lineas = ejecutar("tick 21");
        assertTrue(lineas.containsAll(List.of("[a15] actionbar: 01:01", "[a15] actionbar: 01:00")));
    }

    @Test
    void fundidoEquipoPorEquipo() {
        conEquipos(16, "r16", "a16");
        List<String> orden = new ArrayList<>();
        FundidoManager.nuevo(partida(16), new FundidoManager.IFundidoNegro<>() {
            @Override
            public void alEmpezar(Equipo equipo) { orden.add("empieza " + equipo.getColor()); }

            @Override
            public void alTerminar(Equipo equipo) { orden.add("termina " + equipo.getColor()); }

            @Override
            public void alTerminarFundido() { orden.add("fin"); }
        });

        // After 31 ticks only the first team has started fading.
        ejecutar("tick 31");
        assertEquals(1, orden.size());
        ejecutar("tick 300");
        // Two teams give one start and one end each plus the final callback: five calls, with
        // "fin" last.
        assertEquals(5, orden.size());
        assertEquals("fin", orden.get(4));
        // Start, end, then start again shows that the second team begins only after the first has
        // finished.
        assertTrue(orden.get(0).startsWith("empieza") && orden.get(1).startsWith("termina") && orden.get(2).startsWith("empieza"));
    }

    /** The blue player dies, the red team is the last one standing: fade, then the end. */
    static List<String> hastaElFinal(int id, String rojo, String azul) {
        conEquipos(id, rojo, azul);
        iniciada(id);
        // Ten hits kill the blue player, leaving red as the only team standing.
        golpes(rojo, azul, 10);
        // 320 ticks are enough for the fade and the end of the game to happen.
        return ejecutar("tick 320");
    }

    @Test
    void terminarGuardaPuntuaciones() throws Exception {
        List<String> lineas = hastaElFinal(17, "r17", "a17");
        assertEquals(EnumEstadoPartida.TERMINADA, partida(17).getEstado());
        assertTrue(lineas.contains("[r17] sound: minecraft:terminar_partida_pito"));
        // The score file for the id is written under puntuaciones with each team's block indented
        // below its colour.
        assertTrue(Files.readString(datos("puntuaciones/puntuaciones-17.pyx")).contains("rojo:\n  global: 1"));
    }

    @Test
    void resetYBorrarLiberanElId() {
        conEquipos(18, "r18", "a18");
        iniciada(18);
        ejecutar("/reset 18");
        // Reset leaves the game in RESETEANDO with no players registered.
        assertEquals(EnumEstadoPartida.RESETEANDO, partida(18).getEstado());
        assertTrue(partida(18).jugadorManager.getAll().isEmpty());

        // The teams kept through the reset get their players back on the next create.
        ejecutar("/crear 18");
        iniciada(18);
        golpes("r18", "a18", 10);
        // The blue player becoming a spectator after ten hits shows that the recreated game had
        // its players back in teams.
        assertEquals(GameMode.SPECTATOR, jugador("a18").getGameMode());

        assertTrue(ejecutar("/borrar 18").contains("[consola] message: [Ejemplo] Partida con ID: 18 borrada"));
        // After /borrar the manager no longer has the id, so tab completion for /crear offers 18
        // again and a new /crear 18 succeeds.
        assertTrue(partidas().get(Wrapper.of(18)).isEmpty());
        ejecutar("join t18", "op t18");
        assertTrue(ejecutar("tab t18 /crear ").stream().anyMatch(l -> l.startsWith("[t18] tab: ") && l.contains("18")));
        assertTrue(ejecutar("/crear 18").contains("[consola] message: [Ejemplo] Se creo la partida con el ID: 18 con exito!"));
    }

    @Test
    void idPedidoSaleDeLaColaYCrearNombraElId() {
        // Clearing the free-id queue first makes its contents depend only on the commands that
        // follow.
        partidas().getIdsLibres().clear();
        // Trace: deleting 30 queues it, recreating 30 takes it back out, and deleting 31 queues
        // it, so the queue ends as [31].
        ejecutar("/crear 30", "/crear 31", "/borrar 30", "/crear 30", "/borrar 31");
        assertEquals(List.of(31), List.copyOf(partidas().getIdsLibres()));
        // An id of -1 takes the queued free id, here 31.
        assertTrue(ejecutar("/crear -1").contains("[consola] message: [Ejemplo] Se creo la partida con el ID: 31 con exito!"));

        // With the queue empty, the automatic id (the number of games) is in use: a new game is made at a free id.
        List<Integer> antes = List.copyOf(partidas().getIdsEnUso());
        // If n games exist and id n is free, this makes id n taken by the automatic choice.
        // Example: with ids 0, 1 and 2 in use, n is 3 and 4 is free, so a game is made at 4; then
        // 4 games exist and the automatic id 4 is in use. If n + 1 is already taken, the game is
        // made at n instead, with the same effect.
        if (!antes.contains(antes.size())) ejecutar("/crear " + (antes.contains(antes.size() + 1) ? antes.size() : antes.size() + 1));
        int enUso = partidas().getIdsEnUso().size();
        assertTrue(ejecutar("/crear -1").stream().anyMatch(l -> l.startsWith("[consola] message: [Ejemplo] Se creo la partida con el ID: ")));
        // The count grows by one, so the game was made at a free id rather than overwriting the
        // one in use.
        assertEquals(enUso + 1, partidas().getIdsEnUso().size());
        // Only ids that appeared during this test are deleted, restoring the earlier set for later
        // tests.
        partidas().getIdsEnUso().stream().filter(id -> !antes.contains(id)).toList().forEach(id -> ejecutar("/borrar " + id));
    }

    @Test
    void idsEnComandosYAutocompletado() {
        ejecutar("/crear 19", "join t19", "op t19");
        // A non-numeric id makes the player receive the command's usage.
        assertTrue(ejecutar("t19 /iniciar x").contains("[t19] message: [Ejemplo] Uso del comando: /iniciar <ID>"));
        assertTrue(ejecutar("tab t19 /iniciar ").stream().anyMatch(l -> l.startsWith("[t19] tab: ") && l.contains("19")));
        // After a complete id, the tab reply is exactly the empty suggestion line.
        assertTrue(ejecutar("tab t19 /iniciar 19 ").contains("[t19] tab: "));
    }

    @Test
    void muerteYReaparicion() {
        conEquipos(20, "r20", "a20");
        iniciada(20);
        Jugador azul = partidas().getJugador(jugador("a20")).get();
        // A repeating no-op task is attached to the player so that its cancellation can be
        // observed.
        PyronixScheduler.PyronixTask tarea = PyronixScheduler.runTaskTimer(0, 1, t -> {});
        azul.agregarTarea(tarea);

        List<String> lineas = golpes("r20", "a20", 10);
        assertTrue(lineas.containsAll(List.of("[world] death: a20", "[a20] gamemode: SPECTATOR")));
        // The attacker is told the updated score after the kill.
        assertTrue(lineas.contains("[r20] message: [Ejemplo] Puntuaciones: Rojo 1 (0)"));
        ejecutar("respawn a20");
        // Respawning cancels the tasks attached to the player.
        assertTrue(tarea.isCancelled());
    }

    @Test
    void reconectarEsElMismoJugador() {
        conEquipos(21, "r21", "a21");
        Jugador antes = partidas().getJugador(jugador("r21")).get();
        Player viejo = antes.getMinecraftPlayer();
        // While the player is away, the Jugador object still holds the old Player.
        ejecutar("quit r21");
        // Emptying the armour while away is done on the return, and only the armour.
        antes.vaciarSoloArmadura();
        ejecutar("join r21");
        // The stick is placed after rejoining; it must still be there, so clearing the armour on
        // return did not touch the other slots.
        jugador("r21").getInventory().setItem(0, new ItemStack(Material.STICK));

        // The same Jugador object is kept across reconnection, but its Player is swapped for the
        // new one.
        assertSame(antes, partidas().getJugador(jugador("r21")).get());
        assertNotSame(viejo, antes.getMinecraftPlayer());
        assertSame(jugador("r21"), antes.getMinecraftPlayer());
        assertNotNull(jugador("r21").getInventory().getItem(0));
    }

    @Test
    void espectadoresVuelvenAlEntrarYSalenAlUnirseAUnEquipo() {
        ejecutar("/crear 22", "join e22");
        // Adding a spectator switches the player's game mode to spectator.
        partidas().addSpectator(22, jugador("e22"));
        assertEquals(GameMode.SPECTATOR, jugador("e22").getGameMode());

        // Rejoining puts a registered spectator back into spectator mode.
        assertTrue(ejecutar("quit e22", "join e22").contains("[e22] gamemode: SPECTATOR"));

        // Standing on lime terracotta while teams are assigned places the player in a team, which
        // removes them from the spectators and sets survival mode.
        ejecutar("setblock 22 63 60 LIME_GLAZED_TERRACOTTA", "move e22 22.5 64 60.5", "/equipos 22 asignar");
        assertFalse(partidas().getSpectatorManager(22).contains(jugador("e22")));
        assertEquals(GameMode.SURVIVAL, jugador("e22").getGameMode());

        partidas().addSpectator(22, jugador("e22"));
        ejecutar("/borrar 22");
        // Deleting the game drops its spectators, so rejoining no longer restores spectator mode.
        assertFalse(ejecutar("quit e22", "join e22").contains("[e22] gamemode: SPECTATOR"));
    }

    @Test
    void puntuacionesGuardarYCargar() throws Exception {
        conEquipos(23, "r23", "a23");
        // The component is cast to the example's own scores type to reach the methods that add
        // points.
        Partida.Puntuaciones puntuaciones = (Partida.Puntuaciones) partida(23).componentSystem.get(RegistrosBase.COMPONENTES.PUNTUACIONES_MANAGER);
        puntuaciones.sumarGlobal(EnumColor.AZUL, 4);
        ejecutar("/equipos 23 puntuaciones guardar");
        assertTrue(Files.readString(datos("puntuaciones/puntuaciones-23.pyx")).contains("azul:\n  global: 4"));

        // Global becomes 7 in memory, but loading restores the saved 4.
        puntuaciones.sumarGlobal(EnumColor.AZUL, 3);
        ejecutar("/equipos 23 puntuaciones cargar");
        puntuaciones.sumarActual(EnumColor.AZUL, 1);
        // Adding 1 to the current score prints the scores; the last line shows Azul 1 with the
        // loaded global 4, not 7.
        assertTrue(salida.get(salida.size() - 1).endsWith("Azul 1 (4)"));
    }

    @Test
    void estadisticasGuardarYCargar() throws Exception {
        hastaElFinal(24, "r24", "a24");
        Ejemplo.estadisticas.save();
        // Appends a second entry for another UUID after the saved data, so loading must read past
        // entries that do not belong to an online player.
        Files.writeString(datos("players-data/stats.pyx"), "00000000-0000-0000-0000-000000000001:\n  player: nadie\n", java.nio.file.StandardOpenOption.APPEND);

        // A fresh manager loads from the saved file, so the count checked comes from the file and
        // not from memory.
        AbstractStatManager cargadas = new AbstractStatManager();
        cargadas.load();
        assertEquals(1, cargadas.get(jugador("r24")).get(RegistrosEjemplo.ESTADISTICAS.MUERTES).getValue());
    }

    @Test
    void armaduraConAdornoDelEquipo() {
        conEquipos(25, "r25", "a25");
        // Both teams have a spawn; r25 has left, so only a25 is taken there.
        partida(25).equipoManager.forEach(equipo -> equipo.componentSystem.add(RegistrosBase.COMPONENTES.SPAWN, new Location(Bukkit.getWorld("world"), 25, 64, 25)));
        // r25 leaves before the start, so only a25 is teleported there.
        List<String> lineas = ejecutar("quit r25", "/iniciar 25");
        assertTrue(lineas.contains("[a25] teleport: 25 64 25 world"));
        assertTrue(lineas.stream().noneMatch(l -> l.startsWith("[r25] teleport")), lineas.toString());
        List<String> inventario = ejecutar("inv a25");
        // Slot 38 holds the chestplate, named after the team, with binding curse and a trim.
        assertTrue(String.join("\n", inventario).contains("38: 1x IRON_CHESTPLATE \"Vestimenta equipo Azul\" binding_curse=1 trim=dune"));
        assertNotNull(jugador("a25").getInventory().getItem(36));
        // Slot 36 holds iron boots.
        assertEquals(Material.IRON_BOOTS, jugador("a25").getInventory().getItem(36).getType());
    }
}
