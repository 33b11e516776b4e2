/*
 * Checks crafting recipes loaded from data files, item stacks built from files and their byte
 * form, sounds sent to a player, a team, a game or a world, and music during a game. Recipes are
 * read back from the server's recipe list by key. Sound and music checks compare slices of the
 * shared output, taken either through ejecutar or through capturar for direct calls. It reuses
 * PartidaTest.partida to reach games built through console commands.
 */
package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.selrovel.base.ItemStackBuilder;
import es.selrovel.base.ItemStackSerializable;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.crafting.CraftingManager;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.sonido.SonidoManager;
import es.selrovel.util.ficheros.PyronixFile;
import es.selrovel.util.serializable.PyronixBuff;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.SoundCategory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Crafting, item stacks, sounds and music. */
class RecursosTest extends PruebaServidor {

    @BeforeAll
    static void iniciar() throws Exception {
        arrancar();
    }

    static List<String> recetas() {
        // Each recipe is cast to Keyed and reduced to the key part of its namespaced key, such as
        // "pan".
        return servidor.getRecetas().stream().map(r -> ((Keyed) r).getKey().getKey()).toList();
    }

    @Test
    void recetasDelFichero() {
        // The first three recipes appear in the order the file defines them.
        assertEquals(List.of("espada_heroe", "pan", "filete"), recetas().subList(0, 3));
        // Reads the whole output, since the recipe line was printed while the plugin loaded.
        assertTrue(salida.contains("[servidor] recipe: ShapelessRecipe ejemplo:pan: [WHEAT, WHEAT, WHEAT] -> 2x BREAD"));
    }

    @Test
    void ingredienteDesconocidoNoCortaElFichero() throws Exception {
        Files.writeString(datos("craftings/malas.pyx"), """
                rara:
                  craftingType: SHAPELESS
                  result: bread
                  ingredients: [wheat, nada]
                buena:
                  craftingType: SHAPELESS
                  result: bread
                  ingredients: [wheat]
                """);
        // The file is loaded directly with a new manager, outside startup.
        new CraftingManager().loadCraftingFile(PyronixFile.of(RutasBase.CRAFT_FOLDER, "malas"));
        // Both entries end up registered: the unknown ingredient in the first does not stop the
        // second from loading, and the first is still registered.
        assertTrue(recetas().containsAll(List.of("rara", "buena")));
    }

    @Test
    void encantamientoDesconocidoNoCortaElFichero() throws Exception {
        Files.writeString(datos("craftings/malos.pyx"), """
                rara:
                  material: iron_sword
                  enchantments: [sharpnes: 2, binding_curse: 1]
                buena:
                  material: stick
                """);
        Map<String, ItemStackBuilder> stacks = ItemStackBuilder.fromFile(PyronixFile.of(RutasBase.CRAFT_FOLDER, "malos"));
        // Keys are sorted because the map's order is not fixed; the unrecognised enchantment is
        // dropped while binding_curse is kept on the same item.
        assertEquals(List.of("buena", "rara"), stacks.keySet().stream().sorted().toList());
        assertEquals("1x IRON_SWORD binding_curse=1", stacks.get("rara").build().toString());
    }

    @Test
    void stackDesdeFicheroConstruidoYSerializado() {
        ItemStackBuilder espada = ItemStackBuilder.fromFile(PyronixFile.of(RutasBase.CRAFT_FOLDER, "stacks")).get("espadaHeroe");
        // The item's toString shows count, material, display name, enchantments and, after the
        // bar, its lore.
        assertEquals("1x DIAMOND_SWORD \"Espada del heroe\" sharpness=2 | Forjada en el ejemplo", espada.build().toString());

        byte[] bytes = espada.serialize();
        PyronixBuff buff = PyronixBuff.empty();
        buff.writeObject(ItemStackSerializable.CODEC, ItemStackSerializable.fromBuilder(espada));
        // serialize gives the same bytes as writing the builder through the codec into an empty
        // buffer.
        assertArrayEquals(bytes, buff.toByteArray());
        // Bytes 4 up to 17 are 13 bytes, matching the 13 characters of the material id.
        assertEquals("diamond_sword", new String(Arrays.copyOfRange(bytes, 4, 17), StandardCharsets.UTF_8));
    }

    @Test
    void sonidosAJugadorEquipoPartidaYMundo() {
        // s1 stands on red terracotta and joins a team; s2 stands nowhere, so it stays out of the
        // game.
        ejecutar("join s1", "join s2", "setblock 0 63 70 RED_GLAZED_TERRACOTTA", "move s1 0.5 64 70.5", "/crear 1", "/equipos 1 asignar");
        Partida partida = PartidaTest.partida(1);

        // Each call is captured separately, so every list shows exactly who received that sound:
        // s2 directly, s1 as team member and as the only player in the game, and the world at the
        // given position.
        assertEquals(List.of("[s2] sound: minecraft:a_jugar"), capturar(() ->
                SonidoManager.play(servidor.jugador("s2"), RegistrosBase.SONIDOS.A_JUGAR, SoundCategory.MASTER, 1, 1)));
        assertEquals(List.of("[s1] sound: minecraft:5"), capturar(() -> SonidoManager.playPlayersLike(
                partida.equipoManager.getAll().iterator().next().getJugadores(), RegistrosBase.SONIDOS._5, SoundCategory.MASTER, 1, 1)));
        assertEquals(List.of("[s1] sound: minecraft:4"), capturar(() ->
                SonidoManager.playAllInGame(partida, RegistrosBase.SONIDOS._4, SoundCategory.MASTER, 1, 1)));
        assertEquals(List.of("[world] sound: minecraft:3 at 1 2 3 world"), capturar(() -> SonidoManager.playWorld(
                new org.bukkit.Location(servidor.getWorld("world"), 1, 2, 3), RegistrosBase.SONIDOS._3, SoundCategory.MASTER, 1, 1)));
    }

    static List<String> capturar(Runnable accion) {
        // Same slicing as ejecutar, for calls made without a console line.
        int desde = salida.size();
        accion.run();
        return List.copyOf(salida.subList(desde, salida.size()));
    }

    @Test
    void musicaCancionTrasCancionHastaElReset() {
        ejecutar("join m1", "setblock 2 63 70 RED_GLAZED_TERRACOTTA", "move m1 2.5 64 70.5", "/crear 2", "/equipos 2 asignar");
        // 274 ticks finish the countdown, and the next 140 ticks give three song lines, including
        // the first two songs.
        List<String> canciones = ejecutar("/iniciar 2", "tick 274", "tick 140").stream()
                .filter(l -> l.startsWith("[m1] sound: minecraft:cancion")).toList();

        assertEquals(3, canciones.size());
        assertTrue(canciones.containsAll(List.of("[m1] sound: minecraft:cancion_1", "[m1] sound: minecraft:cancion_2")));
        // Reset stops the song that is playing and no song lines follow over 200 ticks; a new game
        // started at the same id brings the music back.
        assertTrue(ejecutar("/reset 2").stream().anyMatch(l -> l.startsWith("[m1] stopsound: minecraft:cancion")));
        assertTrue(ejecutar("tick 200").stream().noneMatch(l -> l.contains("cancion")));
        assertTrue(ejecutar("/crear 2", "/equipos 2 asignar", "/iniciar 2", "tick 274").stream().anyMatch(l -> l.startsWith("[m1] sound: minecraft:cancion")));
    }
}
