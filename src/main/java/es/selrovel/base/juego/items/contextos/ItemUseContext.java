/*
 * Context for a right-click or left-click use of a custom item, together with a mapping from
 * Bukkit click actions to those two kinds.
 */
package es.selrovel.base.juego.items.contextos;

import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.items.ItemManager;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;

import org.bukkit.event.block.Action;

public class ItemUseContext<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends ItemExecutionContext<J, E, P> {
	
	public final EnumUseType useType;
	
	public ItemUseContext(J jugador, String idItemPersonalizado, EnumUseType useType) {
		// No manager is supplied, and the null is passed through to the main constructor.
		this(null, jugador, idItemPersonalizado, useType);
	}
	
	public ItemUseContext(ItemManager<J, E, P> itemManager, J jugador, String idItemPersonalizado, EnumUseType useType) {
		super(itemManager, jugador, idItemPersonalizado, ContextExecutionType.USE);
		this.useType = useType;
	}
	
	
	public static enum EnumUseType {
		
		RIGHT, LEFT;
		
		/**
		 * For example, LEFT_CLICK_BLOCK gives LEFT and RIGHT_CLICK_AIR gives RIGHT. Any other
		 * action, such as PHYSICAL, gives null, which callers must handle.
		 */
		public static EnumUseType fromBukkitType(Action useTypeBukkit) {
			
			if(useTypeBukkit == Action.LEFT_CLICK_AIR || useTypeBukkit == Action.LEFT_CLICK_BLOCK) {
				return LEFT;
			} else if(useTypeBukkit == Action.RIGHT_CLICK_AIR || useTypeBukkit == Action.RIGHT_CLICK_BLOCK) {
				return RIGHT;
			}
			
			return null;
		}
	}

}
