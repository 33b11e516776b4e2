/*
 * Abstract game state, always active, that creates the match and runs its pre-start when entered.
 * It builds creation arguments through createGameArguments and has partidaManager create the match
 * under its ID, then calls preIniciar. After each step it sends the arguments' messages, and
 * checkIfErrorAndReset aborts on error. The state also counts as completed once the match estado
 * reaches or passes INICIANDO.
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

public abstract class StartTpPlayerMapState<T extends GameContext> extends GameState<T> {

    /**
     * Snapshot of the players taken on entering; they are the audience for the error title and
     * sound.
     */
    private final List<SimpleJugador> tempPlayers = new ArrayList<>();

    public StartTpPlayerMapState(T context){
        super(context);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected void onEnter() {
        tempPlayers.addAll(context.abstractPartida.jugadorManager.getAll());

        Argumentos createArguments = createGameArguments(context);
        PyronixPlugin.INSTANCE.partidaManager.crear(context.abstractPartida.ID, createArguments);
        createArguments.enviarMensajes();

        // Returning here means preIniciar never runs after a failed creation.
        if (checkIfErrorAndReset(createArguments)) return;

        // The pre-start arguments are the console sender and the single value 1; preIniciar fills
        // them before their messages are sent and their errors checked.
        Argumentos argumentos = Argumentos.of(Bukkit.getConsoleSender(), 1);
        context.abstractPartida.preIniciar(argumentos);
        argumentos.enviarMensajes();

        if (checkIfErrorAndReset(argumentos)) return;

    }


    /**
     * On error, shows an error title and an anvil sound to the snapshot players, completes this
     * state and calls context.error; returns whether it aborted.
     */
    public boolean checkIfErrorAndReset(Argumentos argumentos){
        if (argumentos.asError()){

            TitleUtil.sendPlayersLike(tempPlayers, "<red>Error", "<gold>Canceling Game", 250, 5000, 250);
            SonidoManager.playPlayersLike(tempPlayers, SonidoBase.ofVanilla(Sound.BLOCK_ANVIL_PLACE), SoundCategory.BLOCKS, 1.0F, 2.0F);

            complete();
            context.error();

            return true;
        }
        return false;
    }

    @Override
    public boolean isCompleted() {
        boolean completed = super.isCompleted();

        // Completes the state when the match estado has moved to INICIANDO or beyond, even though
        // onEnter never called complete.
        if (!completed && context.abstractPartida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIANDO)){
            complete();
            return true;
        }

        return completed;
    }

    protected abstract Argumentos createGameArguments(T context);
}
