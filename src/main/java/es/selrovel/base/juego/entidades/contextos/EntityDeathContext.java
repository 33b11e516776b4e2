/*
 * Death context for a custom entity. It is tagged with the DEATH type so the handler calls the
 * action's onDeath, and it keeps the killer exactly as passed.
 */
package es.selrovel.base.juego.entidades.contextos;

import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;

public class EntityDeathContext<CE extends EntidadPersonalizadaBase, J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>,P extends AbstractPartida<J, E, P>> extends EntityBaseContext<CE, J, E, P> {

    public final J killer;

    public EntityDeathContext(CE customEntity, P partida, J killer) {
        super(ContextExecutionType.DEATH, customEntity, partida);
        this.killer = killer;
    }
}
