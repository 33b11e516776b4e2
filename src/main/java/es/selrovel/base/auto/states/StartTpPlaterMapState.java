/*
 * A game state that, on entry, snapshots the current match's players, creates a match through the
 * plugin's partida manager with the given map name and timer, then runs the match's pre-start
 * step. After each step its messages are sent, and an error shows feedback to the saved players,
 * completes this state and puts the context into error. Otherwise the state completes once the
 * match state check against INICIANDO passes.
 */
package es.selrovel.base.auto.states;

import es.selrovel.base.auto.GameContext;
import es.selrovel.base.auto.GameState;
import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.jugador.SimpleJugador;
import es.selrovel.base.sonido.SonidoBase;
import es.selrovel.base.sonido.SonidoManager;
import es.selrovel.base.util.TitleUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;

public class StartTpPlaterMapState<T extends GameContext> extends GameState<T> {
    /**
     * Filled in onEnter; these players receive the error title and sound.
     */
    private final List<SimpleJugador> tempPlayers = new ArrayList<>();
    private final String mapName;
    private final int timer;

    public StartTpPlaterMapState(T context, String mapName, int timer) {
        super(context);
        this.mapName = mapName;
        this.timer = timer;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected void onEnter() {
        /*
        Guardamos los jugadores
        Creamos partida
        Mandamos mensajes en caso de fallar
        Hacemos preStart while sending messagges
         */

        tempPlayers.addAll(context.abstractPartida.jugadorManager.getAll());

        // The console is the sender; the map name and timer are the creation arguments.
        final Argumentos createArguments = Argumentos.of(Bukkit.getConsoleSender(), mapName, timer);
        PyronixPlugin.INSTANCE.partidaManager.crear(context.abstractPartida.ID, createArguments);
        createArguments.enviarMensajes();
        // An error here stops the state before pre-start is attempted.
        if (checkIfErrorAndReset(createArguments)) return;

        // The pre-start step has its own Argumentos, filled by preIniciar before its messages and
        // errors are read.
        Argumentos argumentos = Argumentos.of(Bukkit.getConsoleSender(), 1);
        context.abstractPartida.preIniciar(argumentos);
        argumentos.enviarMensajes();
        if (checkIfErrorAndReset(argumentos)) return;
    }

    /**
     * Returns true after the error title, anvil sound, complete() and context.error(); with no
     * error, nothing is changed and false is returned.
     */
    public boolean checkIfErrorAndReset(Argumentos argumentos) {
        if(argumentos.asError()) {
            TitleUtil.sendPlayersLike(tempPlayers, "<red>Error", "<gold>Canceling Game", 250, 5000, 250);
            SonidoManager.playPlayersLike(tempPlayers,
                    SonidoBase.ofVanilla(Sound.BLOCK_ANVIL_PLACE),
                    SoundCategory.BLOCKS, 1, 2);
            complete();
            context.error();
            return true;
        }
        return false;
    }

    @Override
    public boolean isCompleted() {
        // Any earlier complete(), including one from an error, returns true without checking the
        // match.
        if(super.isCompleted()) return true;

        // Completion is detected by polling; complete() is recorded so later calls take the first
        // check.
        if(context.abstractPartida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIANDO)) {
            complete();
            return true;
        }
        return false;
    }
}
