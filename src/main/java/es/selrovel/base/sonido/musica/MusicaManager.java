/*
 * Plays a shuffled playlist to every player in a game, one song after another. startPlayList
 * shuffles a copy of the list into refSongs. startPlaying then stops the old songs, plays the song
 * at songIndex at each player's position, and schedules a task that advances the index and calls
 * startPlaying again. When the index runs past the end, the list is shuffled again and play
 * restarts from zero. The manager registers itself with the game's reset manager, so a full reset
 * stops the music.
 */
package es.selrovel.base.sonido.musica;

import es.selrovel.base.core.DebugBridge;
import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.juego.partida.jugador.SimpleJugador;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.sonido.SonidoBase;
import es.selrovel.base.sonido.SonidoManager;
import es.selrovel.util.util.ArrayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.SoundCategory;

public class MusicaManager implements IReseteable {

    public static MusicaManager initialize(AbstractPartida<?, ?, ?> partida) {
        return new MusicaManager(partida);
    }

    /**
     * Position of the current song in refSongs; it may equal refSongs.length until startPlaying
     * reshuffles.
     */
    private int songIndex = 0;
    /**
     * Shuffled copy of playList. It is kept after a stop so that cancelarPlayList can still find
     * those songs.
     */
    private IRegistro<SonidoBase>[] refSongs;
    private IRegistro<SonidoBase> refPlayingSong;
    private List<IRegistro<SonidoBase>> playList;

    private final AbstractPartida<?, ?, ?> partida;

    /**
     * Pending task that moves to the next song; it is null when nothing is scheduled.
     */
    private PyronixScheduler.PyronixTask taskNextSong;

    private MusicaManager(AbstractPartida<?, ?, ?> partida) {
        this.partida = partida;

        // Registration lets resetCompleto stop the music when the game is fully reset.
        partida.resetManager.agregarObjeto(this);
    }

    @Override
    public boolean reset(AbstractPartida<?, ?, ?> partida) {
        // Returns true without touching the music, so songs keep playing through this reset.
        return true;
    }

    @Override
    public void resetCompleto(AbstractPartida<?, ?, ?> partida) {
        this.stopPlayList();
    }

    public void startPlayList(List<IRegistro<SonidoBase>> playList) {
        // List.equals compares elements in order, so starting the same list again keeps the
        // current song playing. stopPlayList forgets the list, so a stopped list starts again.
        if (this.playList != null && this.playList.equals(playList)) {
            return;
        }
        this.playList = playList;

        // Shuffle first: startPlaying reads refSongs, which is null before the first list.
        this.resetPlayList();
        this.startPlaying();
    }
    
    public void stopPlayList() {
        this.__internal__stop();
        this.playList = null;
    }

    // PART: Internal Logic

    private void startPlaying() {
        // Stops every listed song for the current players first, so two songs do not overlap.
        this.cancelarPlayList();

        // After the last song, for example index 3 in a list of 3, the list is reshuffled and play
        // restarts at index 0.
        if (this.songIndex >= this.refSongs.length) {
            this.resetPlayList();
        }

        this.refPlayingSong = this.refSongs[this.songIndex];
        this.reproducirCancion(this.refPlayingSong);
        this.scheduleTaskForNextSong();
    }

    private void scheduleTaskForNextSong() {
        if (refPlayingSong == null) {
            this.__internal__stop();
            return;
        }

        // Seconds times 20, so a song of 180 seconds gives a delay of 3600.
        int delay = refPlayingSong.get().segundos * 20;

        this.taskNextSong = PyronixScheduler.runTaskLater(delay, task -> {
            // Advances the index before replaying; startPlaying wraps it when it passes the end.
            this.songIndex++;
            this.startPlaying();
        });
    }

    // Si la playlist tenia alguna cancion, este metodo las reseteara.
    // Ademas re-ordenara las canciones para que este en orden aleatorio.
    private void resetPlayList() {
        // Stops the current songs while refSongs still holds the old order, so those songs can
        // still be cancelled.
        this.__internal__stop();

        this.songIndex = 0;

        // Shuffles a copy so the caller's list keeps its order, since that list is also used by
        // the equality check in startPlayList.
        List<IRegistro<SonidoBase>> playListCopy = new ArrayList<>(this.playList);
        Collections.shuffle(playListCopy);

        this.refSongs = playListCopy.toArray(ArrayUtil.createGenericArray(IRegistro.class, 0));

        this.debug();
    }

    private void debug() {
        // The text is built inside a supplier, so it is only built if DebugBridge calls it.
        DebugBridge.debug("Song PlayList", () -> {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < refSongs.length; i++) {
                builder.append(refSongs[i].get().identificador);
                if (i < refSongs.length - 1) {
                    builder.append(", ");
                }
            }
            builder.append("]");
            return builder.toString();
        });
    }

    // Parar la musica, tanto la cancion que este sonando como la task
    // que pasa a la siguiente cancion.
    private void __internal__stop() {
        // Cancels only a task that is still live, then clears the field, so a second stop does
        // nothing more.
        if (taskNextSong != null && !taskNextSong.isCancelled()) {
            taskNextSong.cancel();
            taskNextSong = null;
        }

        this.cancelarPlayList();
    }

    private void cancelarPlayList() {
        List<SimpleJugador> players = this.partida.getAllSimplePlayersInGame();
        // refSongs is null before the first playlist, so there is nothing to stop then.
        if (this.refSongs != null) {
            for (IRegistro<SonidoBase> song : this.refSongs) {
                for (SimpleJugador player : players) {
                    // Every song is stopped for every player, because which song each player hears
                    // is not tracked.
                    SonidoManager.cancelPlayerLike(player, song);
                }
            }
        }
    }

    // Reproduce la cancion en la posicion de todos los jugadores de la partida.
    private void reproducirCancion(IRegistro<SonidoBase> song) {
        DebugBridge.debug("Song Playing", () -> String.format("Index: %s, ID: %s", songIndex, song.get().identificador));
        // Uses the VOICE category; stopping goes through all categories, so this choice does not
        // affect cancelling.
        SonidoManager.playAllInGameLocation(this.partida, song, SoundCategory.VOICE, 1f, 1f);
    }

}
