/*
 * Routes each entity context to the matching action callback. One consumer per execution type is
 * kept in an array indexed by the type's index. distpatchContext looks up the slot for the
 * context's executionType and calls it, and each registered consumer forwards the context to the
 * matching method on the entity's action: death, damage, explode, hit or mount.
 */
package es.selrovel.base.juego.entidades.contextos;

import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.util.util.ArrayUtil;
import es.selrovel.util.util.CastUtil;

import java.util.function.Consumer;

public class EntityContextHandler<CE extends EntidadPersonalizadaBase, J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> {

    /**
     * Sized to the number of execution types, so every type's index falls inside the array.
     */
    private final Consumer<EntityBaseContext<CE, J, E, P>>[] handlers = ArrayUtil.createGenericArray(Consumer.class, ContextExecutionType.values().length);

    public EntityContextHandler() {
        this.registrarHandler(ContextExecutionType.DEATH, this::entityDeath);
        this.registrarHandler(ContextExecutionType.DAMAGE, this::entityDamage);
        this.registrarHandler(ContextExecutionType.EXPLODE, this::entityExplode);
        this.registrarHandler(ContextExecutionType.HIT, this::entityHit);
        this.registrarHandler(ContextExecutionType.MOUNT, this::entityMount);
    }

    /**
     * The cast lets a consumer of a subclass, such as EntityDeathContext, sit in the shared array.
     * This depends on each context subclass passing its own type to the base constructor, as every
     * subclass here does.
     */
    private <C extends EntityBaseContext<CE, J, E, P>> void registrarHandler(ContextExecutionType contextType, Consumer<C> consumidor) {
        this.handlers[contextType.index] = CastUtil.cast(consumidor);
    }

    /**
     * Normally reached through EntityBaseContext.dispatch, which has already skipped entities that
     * have no action.
     */
    public void distpatchContext(EntityBaseContext<CE, J, E, P> context) {
        Consumer<EntityBaseContext<CE, J, E, P>> handler = this.handlers[context.executionType.index];
        handler.accept(context);
    }

    public void entityDeath(EntityDeathContext<CE, J, E, P> context) {
        context.getAccion().onDeath(context);
    }

    public void entityExplode(EntityExplodeContext<CE, J, E, P> context) {
        context.getAccion().onExplode(context);
    }

    public void entityHit(EntityHitContext<CE, J, E, P> context) {
        context.getAccion().onHit(context);
    }

    public void entityDamage(EntityDamageContext<CE, J, E, P> context) {
        context.getAccion().onDamage(context);
    }

    public void entityMount(EntityMountContext<CE, J, E, P> context) {
        context.getAccion().onMount(context);
    }

}
