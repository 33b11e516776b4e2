/*
 * Game state that is active while the match is INICIALIZADA; on entering, it marks itself complete
 * at once and then resets the shared context.
 */
package es.selrovel.base.auto.states;

import es.selrovel.base.auto.GameContext;
import es.selrovel.base.auto.GameState;
import es.selrovel.base.juego.partida.EnumEstadoPartida;

public class CleanGameState<T extends GameContext> extends GameState<T> {

    public CleanGameState(T context) {
        super(context);
    }

    @Override
    public boolean isActive() {
        return context.abstractPartida.getEstado() == EnumEstadoPartida.INICIALIZADA;
    }

    @Override
    protected void onEnter() {
        complete();
        context.reset();
    }
}
