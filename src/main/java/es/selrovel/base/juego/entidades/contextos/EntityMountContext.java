/*
 * Mount context for a custom entity, carrying either a player or another custom entity involved in
 * the mount. Each public constructor sets one of the two and leaves the other null.
 */
package es.selrovel.base.juego.entidades.contextos;

import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;

public class EntityMountContext<CE extends EntidadPersonalizadaBase, J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends EntityBaseContext<CE, J, E, P> {

    /**
     * Public and not final, so actions can change them after construction, and the is-checks
     * follow the current values.
     */
    public J mountPlayer;
    public CE mountEntity;

    public EntityMountContext(CE customEntity, P partida, CE mountEntity) {
        this(customEntity, partida);
        this.mountEntity = mountEntity;
    }

    public EntityMountContext(CE customEntity, P partida, J mountPlayer) {
        this(customEntity, partida);
        this.mountPlayer = mountPlayer;
    }

    /**
     * Private, so every context gets the MOUNT type and one of the two fields from a public
     * constructor.
     */
    private EntityMountContext(CE customEntity, P partida) {
        super(ContextExecutionType.MOUNT, customEntity, partida);
    }

    public boolean isMountPlayer() {
        return this.mountPlayer != null;
    }

    public boolean isMountCustomEntity() {
        return this.mountEntity != null;
    }

    public J getMountPlayer() {
        return mountPlayer;
    }

    public CE getMountCustomEntity() {
        return mountEntity;
    }
}
