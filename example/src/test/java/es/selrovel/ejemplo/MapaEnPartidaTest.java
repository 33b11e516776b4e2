/*
 * Sets up one world for the class: terracotta floor blocks and a slime block, a map called arena
 * whose marker file gets an extra red team spawn type, and markers placed in editor mode and
 * saved. ItemsTest and EntidadesTest reuse this setup and the jugar helper. Jugar stands the
 * players on their terracotta, creates game 1 on a map, assigns teams, starts the game and ticks
 * through the countdown and one generator cycle, returning all the output. The tests check team
 * spawns, spectators, the mapping from markers to components, generators, capture zones, the slime
 * block's launch, flags and structure rotation. Each test ends with game 1 reset.
 */
package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.selrovel.base.estructuras.Estructura;
import es.selrovel.base.estructuras.EstructuraGenerada;
import es.selrovel.base.estructuras.EstructuraManager;
import es.selrovel.base.estructuras.Patron;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.mapa.MarcadorConfiguracion;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.Registro;
import es.selrovel.util.wrapper.Wrapper;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A game on the map "arena", whose marker file got a second, red spawn marker. Alice
 * plays for red and bob for blue, from their glazed terracotta.
 */
class MapaEnPartidaTest extends PruebaServidor {

    @BeforeAll
    static void iniciar() throws Exception {
        arrancar();
        // The terracotta at z 30 lies outside the arena box of 0 to 20, and players are assigned
        // to teams from the colour they stand on. The green block is for an extra player who has
        // no spawn marker.
        ejecutar("join alice", "join bob", "op alice", "setblock 0 59 30 RED_GLAZED_TERRACOTTA", "setblock 3 59 30 BLUE_GLAZED_TERRACOTTA",
                "setblock 6 59 30 GREEN_GLAZED_TERRACOTTA", "setblock 7 60 7 SLIME_BLOCK", "alice /mapa crear arena 0 60 0 20 70 20");
        // The red spawn type is appended after crear has copied the template, so it is added on
        // top of the template's marker types. Its RED_WOOL block is placed at 15 61 15 below.
        Files.writeString(datos("mapas/arena/marcadores.pyx"), "\nspawnRojo:\n  tipo: spawn_equipo\n  material: RED_WOOL\n  titulo: Spawn rojo\n  color: ROJO\n",
                StandardOpenOption.APPEND);
        // On save, the blocks set in editor mode become markers: white wool a spawn, red wool the
        // red spawn, gold ore the gold generator and the beacon the capture zone.
        ejecutar("alice /mapa editor arena", "setblock 5 61 5 WHITE_WOOL", "setblock 15 61 15 RED_WOOL", "setblock 10 61 3 GOLD_ORE",
                "setblock 10 61 10 BEACON", "alice /mapa guardar arena");
    }

    /** Players on their team's terracotta, a game on the map, its countdown and one generator cycle. */
    static List<String> jugar(String mapa) {
        // The 340 ticks cover the start countdown and one generator cycle. The returned lines are
        // what callers search for teleports, spawns and displays.
        return ejecutar("move alice 0 60 30", "move bob 3 60 30", "/crear 1 " + mapa, "/equipos 1 asignar", "/iniciar 1", "tick 340");
    }

    @AfterEach
    void resetear() {
        ejecutar("/reset 1");
    }

    @Test
    void cadaEquipoASuSpawnYNadaParaElQueSobra() {
        ejecutar("join carol", "move carol 6 60 30");
        List<String> salida = jugar("arena");
        ejecutar("quit carol");

        // There are exactly two teleports: red to its wool at 15 61 15 and blue to the white wool
        // at 5 61 5, compared as sorted strings. Carol, on the green terracotta, is not
        // teleported.
        assertEquals(List.of("15 61 15 world", "5 61 5 world"), salida.stream().filter(l -> l.contains("teleport: "))
                .map(l -> l.substring(l.indexOf("teleport: ") + 10)).sorted().toList());
    }

    @Test
    void losEspectadoresVanAlMapaYNoSalenDeEl() {
        jugar("arena");
        ejecutar("join dani");
        PartidaTest.partidas().addSpectator(1, servidor.jugador("dani"));
        assertEquals(new Location(servidor.getWorld("world"), 10, 65, 10), servidor.jugador("dani").getLocation());

        // A move inside the map at 12 64 12 is left alone. At 40 64 40, outside the 0 to 20 box,
        // the spectator is sent back to 10 65 10.
        assertTrue(ejecutar("move dani 12 64 12").stream().noneMatch(l -> l.contains("teleport")));
        assertTrue(ejecutar("move dani 40 64 40").contains("[dani] teleport: 10 65 10 world"));
        ejecutar("quit dani");
    }

    @Test
    void marcadoresAComponentesDeEquipo() throws Exception {
        ejecutar("move alice 0 60 30", "move bob 3 60 30", "/crear 1 arena", "/equipos 1 asignar");
        // Game 1 is reached directly through the plugin's partidaManager, so its components can be
        // read and changed.
        Partida partida = ((Ejemplo) servidor.getPlugin()).partidaManager.get(Wrapper.of(1)).get();
        AbstractMapa<?, ?, ?, ?> mapa = partida.componentSystem.get(RegistrosBase.COMPONENTES.MAPA);

        // The spawns set during team assignment are removed first, so both the count and the
        // values read below come only from this setComponente call.
        partida.equipoManager.forEach(equipo -> equipo.componentSystem.remove(RegistrosBase.COMPONENTES.SPAWN));
        // Only the red team gets a location from a SPAWN_EQUIPO marker, so the count is 1 and
        // blue's SPAWN stays null.
        assertEquals(1, mapa.marcadores.setComponente(RegistrosBase.TIPO_MARCADORES.SPAWN_EQUIPO, RegistrosBase.COMPONENTES.SPAWN,
                MarcadorConfiguracion::getPrimeraUbicacion));
        Location spawnRojo = partida.equipoManager.get(EnumColor.ROJO).get().componentSystem.get(RegistrosBase.COMPONENTES.SPAWN);
        assertEquals(List.of(15, 61, 15), List.of(spawnRojo.getBlockX(), spawnRojo.getBlockY(), spawnRojo.getBlockZ()));
        assertNull(partida.equipoManager.get(EnumColor.AZUL).get().componentSystem.get(RegistrosBase.COMPONENTES.SPAWN));

        // A map whose marker file has no generator sets nothing for that type.
        ejecutar("alice /mapa crear vacio 0 80 0 5 85 5");
        // An empty marker file leaves this map with no marker of any type.
        Files.writeString(datos("mapas/vacio/marcadores.pyx"), "");
        ejecutar("/crear 2 vacio");
        mapa = ((Ejemplo) servidor.getPlugin()).partidaManager.get(Wrapper.of(2)).get().componentSystem.get(RegistrosBase.COMPONENTES.MAPA);
        // With no generator marker, no team is given a colour, and the count is 0.
        assertEquals(0, mapa.marcadores.setComponente(RegistrosBase.TIPO_MARCADORES.GENERADOR, RegistrosBase.COMPONENTES.COLOR, m -> EnumColor.ROJO));
        ejecutar("/reset 2");
    }

    @Test
    void elGeneradorPonePorCondicionYLimpiaAlResetear() {
        jugar("arena");
        // The gold ore marker has become a gold block after the generator cycle in jugar.
        assertEquals(List.of("block 10 61 3: GOLD_BLOCK"), ejecutar("block 10 61 3"));
        // Time goes by on the server, a garbage collection with it: the block stays and nothing else is generated.
        System.gc();
        ejecutar("tick 40");

        // After bob breaks it, 20 ticks bring the gold block back at the same place.
        assertEquals("block 10 61 3: GOLD_BLOCK", ejecutar("break bob 10 61 3", "tick 20", "block 10 61 3").getLast());
        assertTrue(ejecutar("/reset 1", "block 10 61 3").contains("block 10 61 3: AIR"));
    }

    @Test
    void elMapaPuestoDeNuevoEnPartidaVuelveAGenerar() {
        // A plugin puts the map back between two rounds while the gold block waits on its condition.
        jugar("arena");
        Partida partida = ((Ejemplo) servidor.getPlugin()).partidaManager.get(Wrapper.of(1)).get();
        // resetMapa is called directly, not through /reset, so the game keeps running and its
        // generator must place the block again.
        partida.componentSystem.get(RegistrosBase.COMPONENTES.MAPA).resetMapa();
        assertEquals(List.of("block 10 61 3: AIR"), ejecutar("block 10 61 3"));
        assertEquals("block 10 61 3: GOLD_BLOCK", ejecutar("tick 20", "block 10 61 3").getLast());
    }

    @Test
    void susGeneradoresDeItemsYEntidadesGeneranLoQueConocenSusManagers() throws Exception {
        ejecutar("alice /mapa crear objetos 40 60 0 50 70 10");
        // The objetos map gets an item generator of three wands on emerald blocks and an entity
        // generator of one zombie on lime wool.
        Files.writeString(datos("mapas/objetos/marcadores.pyx"), "\nvaritas:\n  tipo: generador\n  material: EMERALD_BLOCK\n  titulo: Varitas\n"
                + "  generadorTipo: item\n  generar: [varita: 3]\n\nzombis:\n  tipo: generador\n  material: LIME_WOOL\n  titulo: Zombis\n"
                + "  generadorTipo: entidad\n  generar: [zombi: 1]\n", StandardOpenOption.APPEND);
        ejecutar("alice /mapa editor objetos", "setblock 42 61 2 GOLD_ORE", "setblock 44 61 2 EMERALD_BLOCK", "setblock 46 61 2 LIME_WOOL",
                "alice /mapa guardar objetos");

        List<String> salida = jugar("objetos");
        assertFalse(salida.stream().anyMatch(l -> l.contains("ERROR")));
        // The emerald block marker is left as air while items drop there, but the gold ore marker
        // turns into a gold block.
        assertEquals(List.of("block 42 61 2: GOLD_BLOCK", "block 44 61 2: AIR"), ejecutar("block 42 61 2", "block 44 61 2"));
        // Items and entities appear at the centre of their marker block, that is, at x and z plus
        // 0.5.
        assertTrue(salida.stream().anyMatch(l -> l.contains("spawn: #") && l.endsWith(" item 1x STICK \"Varita\" model=1 at 44.5 61 2.5 world")));
        assertTrue(salida.stream().anyMatch(l -> l.contains("spawn: #") && l.endsWith(" zombie \"Zombi\" health 10.0 at 46.5 61 2.5 world")));
    }

    @Test
    void elEquipoQueEstaSoloEnLaZonaLaCaptura() {
        jugar("arena");
        // Alice and bob stand together in the zone at the beacon, so nothing is captured. The
        // white dust particle marks the zone while no one holds it.
        List<String> salida = ejecutar("move alice 10 61 10", "move bob 11 61 10", "tick 60");
        assertTrue(salida.contains("[world] particle: dust #ffffff 9.5 61.15 9.5 world"));
        assertFalse(salida.stream().anyMatch(l -> l.contains("Zona capturada")));

        // Once bob leaves, red is alone in the zone and captures it within 60 ticks.
        salida = ejecutar("move bob 0 61 0", "tick 60");
        assertTrue(salida.containsAll(List.of("[alice] message: [Ejemplo] Zona capturada por Rojo", "[bob] message: [Ejemplo] Zona capturada por Rojo")));
    }

    @Test
    void elSaltadorLanzaAlQueLoPisa() {
        jugar("arena");
        // Stepping onto the slime block plays the jump sound to bob and sets his vertical velocity
        // to 2. Moving again on the same block produces no output.
        assertEquals(List.of("[bob] sound: minecraft:bloque_salto"), ejecutar("move bob 7 61 7"));
        assertEquals(2, servidor.jugador("bob").getVelocity().getY());
        assertEquals(List.of(), ejecutar("move bob 7.5 61 7.5"));
    }

    @Test
    void laBanderaSePoneAlCapturarYSeQuitaAlResetear() {
        jugar("arena");
        String[] bandera = {"block 10 61 10", "block 10 62 10", "block 11 62 10"};
        ejecutar("move alice 10 61 10", "tick 60");
        // Capturing puts up two logs over the zone's block and a white wool block beside the upper
        // one, and the reset removes all three.
        assertEquals(List.of("block 10 61 10: OAK_LOG[axis=Y]", "block 10 62 10: OAK_LOG[axis=Y]", "block 11 62 10: WHITE_WOOL"), ejecutar(bandera));
        ejecutar("/reset 1");
        assertEquals(List.of("block 10 61 10: AIR", "block 10 62 10: AIR", "block 11 62 10: AIR"), ejecutar(bandera));
    }

    @Test
    void lasEstructurasGiranYSaltanLosMaterialesDesconocidos() throws Exception {
        // Each line is a material followed by x, y and z offsets. PIEDRA is no Material, so its
        // line is skipped and that block stays air.
        Files.writeString(datos("estructuras/torre.pyxl"), "STONE:1,0,2\nPIEDRA:0,1,0\nOAK_LOG:0,2,0\n");
        Location origen = new Location(servidor.getWorld("world"), 60, 61, 60);
        // Facing SOUTH turns the offsets (x, z) into (-x, -z). From 60 61 60, the offset 1,0,2
        // lands at 59 61 58 and 0,2,0 lands at 60 63 60.
        EstructuraGenerada torre = new EstructuraManager().generar(Registro.of(() -> Patron.create("torre")), origen, BlockFace.SOUTH, null, false);
        String[] bloques = {"block 59 61 58", "block 60 62 60", "block 60 63 60"};
        assertEquals(List.of("block 59 61 58: STONE", "block 60 62 60: AIR", "block 60 63 60: OAK_LOG[axis=Y]"), ejecutar(bloques));
        torre.quitar();
        assertEquals(List.of("block 59 61 58: AIR", "block 60 62 60: AIR", "block 60 63 60: AIR"), ejecutar(bloques));

        // The same lines given to an Estructura, facing east.
        new Estructura("muro").generar(List.of("STONE:1,0,2", "PIEDRA:0,1,0"), origen, BlockFace.EAST);
        // Facing EAST turns the same 1,0,2 into -2 on x and +1 on z, giving 58 61 61, and the
        // unknown material is skipped again.
        assertEquals(List.of("block 58 61 61: STONE", "block 60 62 60: AIR"), ejecutar("block 58 61 61", "block 60 62 60"));
    }
}
