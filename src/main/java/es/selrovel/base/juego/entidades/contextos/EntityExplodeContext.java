/*
 * Explosion context for a custom entity that holds where the explosion happened. Its EXPLODE type
 * sends it to the action's onExplode.
 */
package es.selrovel.base.juego.entidades.contextos;

import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;

import org.bukkit.Location;

public class EntityExplodeContext<CE extends EntidadPersonalizadaBase, J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends EntityBaseContext<CE, J, E, P> {

    /**
     * Public and final, so actions read it directly.
     */
    public final Location explodeLocation;

    public EntityExplodeContext(CE customEntity, P partida, Location explodeLocation) {
        super(ContextExecutionType.EXPLODE, customEntity, partida);
        this.explodeLocation = explodeLocation;
    }

}
