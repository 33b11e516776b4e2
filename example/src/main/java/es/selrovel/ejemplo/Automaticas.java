/*
 * Automatic game manager whose contexts come from the games file. Each context reads its map name
 * and runs a fixed set of states: minimum players, creating the game on that map and teleporting
 * players, reset, and cleaning for another round. The factory builds one Juego per entry through
 * Juego::new.
 */
package es.selrovel.ejemplo;

import es.selrovel.base.auto.AutoGameManager;
import es.selrovel.base.auto.GameContext;
import es.selrovel.base.auto.states.CleanGameState;
import es.selrovel.base.auto.states.MinPlayerState;
import es.selrovel.base.auto.states.ResetState;
import es.selrovel.base.auto.states.StartTpPlayerMapState;
import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.wrapper.Wrapper;

import org.bukkit.Bukkit;

/**
 * Las partidas automaticas del fichero games; los jugadores entran con /unirse.
 */
public class Automaticas extends AutoGameManager {

    @Override
    public void tickExtra(PyronixScheduler.PyronixTask task) {
    }

    @Override
    public GameContext.Factory getGameContextFactory() {
        // The constructor reference fits the factory, receiving each games-file element and its
        // index.
        return Juego::new;
    }

    /**
     * Jugadores minimos y cuenta atras, partida en su mapa, reset y otra ronda.
     */
    static class Juego extends GameContext {
        private final String mapa;

        Juego(Elemento elemento, Wrapper<Integer> index) {
            super(elemento, index);
            // Each entry must carry a 'mapa' key; its string becomes the game argument when the
            // game starts.
            mapa = elemento.get("mapa").asString();
        }

        @Override
        protected void registerStates() {
            // States are registered in this order: minimum players, start and teleport, reset,
            // clean.
            registerState(MinPlayerState<Juego>::new);
            registerState((Juego juego) -> new StartTpPlayerMapState<>(juego) {
                @Override
                protected Argumentos createGameArguments(Juego juego) {
                    // The console is the sender and the map name the only argument, which
                    // Partida.crear reads as the map to load.
                    return Argumentos.of(Bukkit.getConsoleSender(), juego.mapa);
                }
            });
            registerState(ResetState<Juego>::new);
            registerState(CleanGameState<Juego>::new);
        }

        @Override
        public void resetExtra() {
            // Removes the teams so the next round starts without the previous ones.
            abstractPartida.borrarEquipos();
        }

        @Override
        protected void errorExtra() {
        }
    }
}
