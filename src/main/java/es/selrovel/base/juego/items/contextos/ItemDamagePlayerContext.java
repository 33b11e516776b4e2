/*
 * Item context of type DAMAGE that also carries a second player, the damaged one, for the action's
 * onDamagePlayer callback.
 */
package es.selrovel.base.juego.items.contextos;

import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;

public class ItemDamagePlayerContext<J extends AbstractJugador<J, E, P>,
		E extends AbstractEquipo<J, E, P>,
		P extends AbstractPartida<J, E, P>> extends ItemExecutionContext<J, E, P> {

	private final J damagePlayer;
	
	/**
	 * No item manager is passed here, so dispatch has to find one through the match's map.
	 */
	public ItemDamagePlayerContext(J jugadorEjecutor, String idItemPersonalizado, J damagePlayer) {
		
		super(ContextExecutionType.DAMAGE, jugadorEjecutor, idItemPersonalizado);
		this.damagePlayer = damagePlayer;

	}
	
	public J getDamagePlayer() {
		return this.damagePlayer;
	}

}
