/*
 * Game state that is active when the match is INICIALIZADA or TERMINADA. On entering, it waits a
 * fixed delay, then resets the match, sets it back to INICIALIZADA and completes.
 */
package es.selrovel.base.auto.states;

import es.selrovel.base.auto.GameContext;
import es.selrovel.base.auto.GameState;
import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.juego.partida.EnumEstadoPartida;

public class ResetState<T extends GameContext> extends GameState<T> {

    public ResetState(T context) {
        super(context);
    }

    @Override
    public boolean isActive() {
        return context.abstractPartida.getEstado() == EnumEstadoPartida.INICIALIZADA ||
                context.abstractPartida.getEstado() == EnumEstadoPartida.TERMINADA;
    }

    @Override
    protected void onEnter() {
        PyronixScheduler.runTaskLater(200L, task -> {
            context.abstractPartida.reset();
            // Because this runs after reset, the final estado is INICIALIZADA regardless of what
            // reset does to it.
            context.abstractPartida.setEstado(EnumEstadoPartida.INICIALIZADA);
            complete();
        });
    }
}
