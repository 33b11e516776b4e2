/*
 * Plays and stops registry sounds for one player, a collection of players, UUIDs, game
 * participants or a world location. Each public method calls get on the registry once and passes
 * the resulting sound to a private overload. Those overloads skip null or invalid players before
 * calling Bukkit. The collection variants first map UUIDs or game players to Bukkit players and
 * drop any that resolve to null. Because the registry is read once per call, a random registry
 * gives every listener in that call the same sound. Stopping covers every sound category, because
 * the category a sound was played in is not tracked.
 */
package es.selrovel.base.sonido;

import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.SimpleJugador;
import es.selrovel.base.registros.tipo.IRegistro;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class SonidoManager {

    /**
     * Cached once, because values() builds a new array on each call and cancel loops over it for
     * every player.
     */
    private static final SoundCategory[] SOUND_CATEGORIES_VALUES = SoundCategory.values();

    private static List<Player> getPlayersByUUID(Collection<UUID> uuids) {
        // Bukkit.getPlayer gives null for UUIDs with no online player; those are filtered out
        // here.
        return uuids.stream()
                .map(Bukkit::getPlayer)
                .filter(Objects::nonNull)
                .toList();
    }

    // PART: Play

    // Part: Input Player

    private static void play(Player player, SonidoBase sound, SoundCategory soundCategory, float volume, float pitch) {
        // Skips null players and those Bukkit reports as not valid, so the list callers need no
        // checks of their own.
        if (player == null || !player.isValid()) {
            return;
        }

        // Uses the player as the emitting entity, unlike playPlayerLocation, which plays at a
        // fixed location.
        player.playSound(player, sound.identificador, soundCategory, volume, pitch);
    }

    public static void play(Player player, IRegistro<SonidoBase> soundRegistry, SoundCategory soundCategory, float volume, float pitch) {
        // The registry is read here, so with a random registry each call can pick a different
        // sound.
        play(player, soundRegistry.get(), soundCategory, volume, pitch);
    }

    // Part: Input Player List

    public static void playPlayers(Collection<? extends Player> players, IRegistro<SonidoBase> soundRegistry, SoundCategory soundCategory, float volume, float pitch) {
        // Read once before the loop so that every player hears the same pick.
        SonidoBase sound = soundRegistry.get();
        for (Player player : players) {
            play(player, sound, soundCategory, volume, pitch);
        }
    }

    public static void playAll(IRegistro<SonidoBase> soundRegistry, SoundCategory soundCategory, float volume, float pitch) {
        // Covers the players online at the moment of the call.
        playPlayers(Bukkit.getOnlinePlayers(), soundRegistry, soundCategory, volume, pitch);
    }

    // Part: Input UUID List

    public static void playUUIDS(Collection<UUID> uuids, IRegistro<SonidoBase> soundRegistry, SoundCategory soundCategory, float volume, float pitch) {
        // UUIDs without an online player are dropped before playing.
        var players = getPlayersByUUID(uuids);
        playPlayers(players, soundRegistry, soundCategory, volume, pitch);
    }

    // PART: Play Player Location

    // Part: Input Player

    private static void playPlayerLocation(Player player, SonidoBase sound, SoundCategory soundCategory, float volume, float pitch) {
        if (player == null || !player.isValid()) {
            return;
        }

        // Plays at the spot where the player stands when this is called.
        player.playSound(player.getLocation(), sound.identificador, soundCategory, volume, pitch);
    }

    public static void playPlayerLocation(Player player, IRegistro<SonidoBase> soundRegistry, SoundCategory soundCategory, float volume, float pitch) {
        playPlayerLocation(player, soundRegistry.get(), soundCategory, volume, pitch);
    }

    // Part: Input Player List

    public static void playPlayersLocation(Collection<? extends Player> players, IRegistro<SonidoBase> soundRegistry, SoundCategory soundCategory, float volume, float pitch) {
        // Read once so that all players get the same sound.
        SonidoBase sonidoBase = soundRegistry.get();
        for (Player player : players) {
            playPlayerLocation(player, sonidoBase, soundCategory, volume, pitch);
        }
    }

    // PART: Play Location for the World

    private static void playWorld(Location location, SonidoBase sound, SoundCategory soundCategory, float volume, float pitch) {
        World world = location.getWorld();

        // Played through the world, so the audience is chosen by Bukkit around the location, not
        // by a list of players.
        world.playSound(location, sound.identificador, soundCategory, volume, pitch);
    }

    public static void playWorld(Location location, IRegistro<SonidoBase> soundRegistry, SoundCategory soundCategory, float volume, float pitch) {
        playWorld(location, soundRegistry.get(), soundCategory, volume, pitch);
    }

    // PART: Cancel

    // Part: Input Player

    private static void cancel(Player player, SonidoBase sound) {
        if (player == null || !player.isValid()) {
            return;
        }

        // Stops the ID in each category, since the caller does not say which category it was
        // played in.
        for (SoundCategory soundCategory : SOUND_CATEGORIES_VALUES) {
            player.stopSound(sound.identificador, soundCategory);
        }
    }

    public static void cancel(Player player, IRegistro<SonidoBase> soundRegistry) {
        cancel(player, soundRegistry.get());
    }

    // Part: Input Player List

    public static void cancelPlayers(Collection<? extends Player> players, IRegistro<SonidoBase> soundRegistry) {
        // One get for the whole list; with a random registry, only the picked sound is stopped.
        SonidoBase sound = soundRegistry.get();
        for (Player player : players) {
            cancel(player, sound);
        }
    }

    // Part: Input UUID List

    public static void cancelUUID(Collection<UUID> uuids, IRegistro<SonidoBase> soundRegistry) {
        // Players who are not online are dropped first.
        List<Player> players = getPlayersByUUID(uuids);
        cancelPlayers(players, soundRegistry);
    }

    // Part: Playerslike

    private static List<Player> pluginPlayerToMcPlayer(Collection<? extends SimpleJugador> players) {
        // Entries whose getMinecraftPlayer is null are removed, so only real Bukkit players reach
        // playPlayers.
        return players
                .stream()
                .map(SimpleJugador::getMinecraftPlayer)
                .filter(Objects::nonNull)
                .toList();
    }

    public static void playPlayerLike(SimpleJugador player, IRegistro<SonidoBase> soundRegistry, SoundCategory soundCategory, float volume, float pitch) {
        // A null Bukkit player is passed through and then ignored by the private play.
        play(player.getMinecraftPlayer(), soundRegistry, soundCategory, volume, pitch);
    }

    public static void playPlayersLike(Collection<? extends SimpleJugador> players, IRegistro<SonidoBase> soundRegistry, SoundCategory soundCategory, float volume, float pitch) {
        List<Player> mcPlayers = pluginPlayerToMcPlayer(players);
        playPlayers(mcPlayers, soundRegistry, soundCategory, volume, pitch);
    }

    public static void playAllInGame(AbstractPartida<?, ?, ?> partida, IRegistro<SonidoBase> soundRegistry, SoundCategory soundCategory, float volume, float pitch) {
        // Only the game's own players hear the sound, with the sound attached to each player.
        List<SimpleJugador> players = partida.getAllSimplePlayersInGame();
        playPlayersLike(players, soundRegistry, soundCategory, volume, pitch);
    }

    public static void playAllInGameLocation(AbstractPartida<?, ?, ?> partida, IRegistro<SonidoBase> soundRegistry, SoundCategory soundCategory, float volume, float pitch) {
        // Same audience as playAllInGame, but each player hears the sound at their current
        // position.
        List<Player> players = pluginPlayerToMcPlayer(partida.getAllSimplePlayersInGame());
        playPlayersLocation(players, soundRegistry, soundCategory, volume, pitch);
    }

    public static void cancelPlayerLike(SimpleJugador player, IRegistro<SonidoBase> soundRegistry) {
        // A null Bukkit player is ignored by the private cancel.
        cancel(player.getMinecraftPlayer(), soundRegistry);
    }

    public static void cancelPlayersLike(Collection<? extends SimpleJugador> players, IRegistro<SonidoBase> soundRegistry) {
        // Unresolved players are dropped before stopping.
        List<Player> mcPlayers = pluginPlayerToMcPlayer(players);
        cancelPlayers(mcPlayers, soundRegistry);
    }
}
