/*
 * Damage context for a custom entity, which may name the player or the custom entity that was
 * damaged. The constructor used decides which of the two is set.
 */
package es.selrovel.base.juego.entidades.contextos;

import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;

public class EntityDamageContext<CE extends EntidadPersonalizadaBase, J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends EntityBaseContext<CE, J, E, P> {

    private J damagedPlayer;
    private CE damagedCustomEntity;

    /**
     * Leaves both targets null, so both is-checks return false.
     */
    public EntityDamageContext(CE customEntity, P partida) {
        super(ContextExecutionType.DAMAGE, customEntity, partida);
    }

    public EntityDamageContext(CE customEntity, P partida, J damagedPlayer) {
        this(customEntity, partida);
        this.damagedPlayer = damagedPlayer;
    }

    public EntityDamageContext(CE customEntity, P partida, CE damagedCustomEntity) {
        this(customEntity, partida);
        this.damagedCustomEntity = damagedCustomEntity;
    }

    /**
     * True only for contexts built with a player target, and none of the constructors sets both
     * targets.
     */
    public boolean isHittedPlayer() {
        return this.damagedPlayer != null;
    }

    /**
     * True only for contexts built with a custom-entity target.
     */
    public boolean isHittedCustomEntity() {
        return this.damagedCustomEntity != null;
    }

    public J getDamagedPlayer() {
        return damagedPlayer;
    }

    public CE getDamagedCustomEntity() {
        return damagedCustomEntity;
    }

}
