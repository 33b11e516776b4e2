/*
 * Base for a context bound to one match and one execution type, carrying its own EstadoEjecuccion.
 * Subclasses implement dispatch, and preDispatch is an empty hook they may override.
 */
package es.selrovel.base.juego.contextos;

import es.selrovel.base.juego.items.EstadoEjecuccion;
import es.selrovel.base.juego.partida.AbstractPartida;

public abstract class BaseExecutionContext<P extends AbstractPartida<?, ?, ?>>
{

    /**
     * Tipo de ejecución
     */
    public final ContextExecutionType executionType;

    /**
     * Partida
     */
    public final P partida;

    /**
     * Estado de ejecución
     */
    public final EstadoEjecuccion estadoEjecuccion = EstadoEjecuccion.create();

    public BaseExecutionContext(ContextExecutionType executionType, P partida)
    {
        this.executionType = executionType;
        this.partida = partida;
    }

    protected void preDispatch()
    {

    }

    public abstract void dispatch();

}
