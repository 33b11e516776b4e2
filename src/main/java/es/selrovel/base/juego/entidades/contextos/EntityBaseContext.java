/*
 * Base class for custom-entity event contexts. It carries the entity, the match and the execution
 * type, and hands itself to an EntityContextHandler, which picks the entity's action callback.
 */
package es.selrovel.base.juego.entidades.contextos;

import es.selrovel.base.juego.contextos.BaseExecutionContext;
import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.entidades.AccionEntidad;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.wrapper.Wrapper;

public class EntityBaseContext<CE extends EntidadPersonalizadaBase, J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends BaseExecutionContext<P> {

    public final CE customEntity;
    /**
     * Must hold a handler before dispatch is called.
     */
    public final Wrapper<EntityContextHandler<?, ?, ?, ?>> handlerWrapper = Wrapper.empty();

    public EntityBaseContext(ContextExecutionType contextExecutionType, CE customEntity, P partida) {
        super(contextExecutionType, partida);
        this.customEntity = customEntity;
    }

    /**
     * Throws if no handler is set, and returns without calling anything when the entity has no
     * action, so callbacks never see a null action.
     */
    @Override
    public void dispatch() {
        EntityContextHandler<?, ?, ?, ?> handler = this.handlerWrapper.get();

        if (handler == null)
            throw new IllegalStateException("No Entity Context Handler Found!");

        if (this.customEntity.accion == null)
            return;

        handler.distpatchContext(CastUtil.cast(this));
    }

    /**
     * Casts the entity's action, unchecked, to this context's type parameters.
     */
    public AccionEntidad<CE, J, E, P> getAccion() {
        return CastUtil.cast(this.customEntity.accion);
    }
}
