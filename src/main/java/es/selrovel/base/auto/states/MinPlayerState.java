/*
 * Game state that becomes active once the match holds at least context.minPlayers players. On
 * entering, it starts a countdown timer and schedules a task that completes the state and stops
 * that timer.
 */
package es.selrovel.base.auto.states;

import es.selrovel.base.auto.GameContext;
import es.selrovel.base.auto.GameState;
import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.juego.partida.tiempo.SimpleTiempoManager;

public class MinPlayerState<T extends GameContext> extends GameState<T> {

    public MinPlayerState(T context) {
        super(context);
    }

    @Override
    public boolean isActive() {
        return context.abstractPartida.jugadorManager.size() >= context.minPlayers;
    }

    @Override
    public void onEnter() {

        SimpleTiempoManager cronometroEmpezarPartida = new SimpleTiempoManager(context.abstractPartida,
                context.waitTimer, true);
        cronometroEmpezarPartida.start();
        // The delay is waitTimer times 20, so a waitTimer of 10 gives a delay argument of 200.
        PyronixScheduler.runTaskLater(context.waitTimer * 20L, task -> {
            complete();
            cronometroEmpezarPartida.stop();
        });

    }

}
