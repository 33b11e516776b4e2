/*
 * Context for launching a custom item as a projectile. It carries the use type, an optional launch
 * offset and spawn location, the snowball the handler spawns, and switches for the onLaunch hook
 * and the arm swing. preDispatch raises an error if the resolved item is not launchable.
 */
package es.selrovel.base.juego.items.contextos;

import es.selrovel.base.core.exceptions.ExceptionManager;
import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.items.ItemManager;
import es.selrovel.base.juego.items.ItemPersonalizadoLanzable;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.wrapper.Wrapper;

import org.bukkit.Location;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;

public class ItemLaunchContext<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends ItemExecutionContext<J, E, P> {
	
	public final Wrapper<Projectile> projectile = Wrapper.emptyUnmodifiable();
	/**
	 * Null when built through the constructor without locations.
	 */
	public final Ubicacion.WorldLocation relativePlayerLaunch;
	public final Location spawnIn;
	
	/**
	 * Both switches start true. Turning one off before dispatch skips, in the handler, the
	 * onLaunch hook with its interaction flag, or only the swing.
	 */
	private boolean needOnLaunch = true;
	private boolean swingAnimation = true;
	
	public final ItemUseContext.EnumUseType useType;
	
	public ItemLaunchContext(ItemManager<J, E, P> itemManager, J jugador, String idItemPersonalizado, ItemUseContext.EnumUseType useType, Ubicacion.WorldLocation relativePlayerLaunch, Location spawnIn) {
		
		super(itemManager, jugador, idItemPersonalizado, ContextExecutionType.LAUNCH);

		this.relativePlayerLaunch = relativePlayerLaunch;
		this.useType = useType;
		this.spawnIn = spawnIn;
	}
	
	public ItemLaunchContext(ItemManager<J, E, P> itemManager, J jugador, String idItemPersonalizado, ItemUseContext.EnumUseType useType) {
		this(itemManager, jugador, idItemPersonalizado, useType, null, null);
	}
	
	/**
	 * Builds a new launch from an existing one: same manager, player, item id and use type, a new
	 * offset, no spawn location, and the original's held stack copied across so it does not have
	 * to be set again.
	 */
	public ItemLaunchContext(ItemLaunchContext<J, E, P> context, Ubicacion.WorldLocation relativePlayerLaunch) {
		
		this(context.itemManager.get(), context.jugadorEjecutor, context.idItemPersonalizado, context.useType, relativePlayerLaunch, null);
		
		this.itemStackInvJugador.set(context.itemStackInvJugador.get());
		
	}
	
	public boolean isOnLaunch() {
		return this.needOnLaunch;
	}
	
	public void disableOnLaunch() {
		this.needOnLaunch = false;
	}
	
	public void disableSwingAnimation() {
		this.swingAnimation = false;
	}
	
	public boolean isSwingAnimation() {
		return swingAnimation;
	}
	
	@Override
	protected void preDispatch() {
		// Runs after dispatch has resolved the custom item and before the handler casts it to
		// ItemPersonalizadoLanzable.
		this.itemPersonalizado.ifPresent(item -> {
			
			boolean lanzable = item instanceof ItemPersonalizadoLanzable; 
			
			if(!lanzable) {
				ExceptionManager.throwSimpleException(RegistrosBase.ERRORES.ITEM_EXECUTION_ILLEGAL_LANZABLE);
			}
			
		});
	}

}
