/*
 * Base class for item contexts. It holds the executing player, the custom item id, wrappers for
 * the resolved item, its manager and the held stack, and a cooldown flag. dispatch does nothing
 * unless the match is started. It needs the stack to be set beforehand, looks up the custom item
 * by id when none was given, and finds a manager, either passed in or taken from the match's map
 * component. Last, it runs the subclass's preDispatch and passes itself to that manager's context
 * handler.
 */
package es.selrovel.base.juego.items.contextos;

import es.selrovel.base.core.exceptions.ExceptionManager;
import es.selrovel.base.juego.contextos.BaseExecutionContext;
import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.items.AccionItem;
import es.selrovel.base.juego.items.ItemManager;
import es.selrovel.base.juego.items.ItemPersonalizado;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.wrapper.Wrapper;

import org.bukkit.inventory.ItemStack;

public abstract class ItemExecutionContext<J extends AbstractJugador<J, E, P>,
		E extends AbstractEquipo<J, E, P>,
		P extends AbstractPartida<J, E, P>> extends BaseExecutionContext<P> {

	public final Wrapper<ItemPersonalizado> itemPersonalizado = Wrapper.emptyUnmodifiable();
	public final Wrapper<ItemManager<J, E, P>> itemManager = Wrapper.emptyUnmodifiable();
	/**
	 * The caller must fill this before dispatch, or dispatch raises the no-stack error.
	 */
	public final Wrapper<ItemStack> itemStackInvJugador = Wrapper.emptyUnmodifiable();

	public final J jugadorEjecutor;
	public final String idItemPersonalizado;

	private boolean cooldown = true;

	public ItemExecutionContext(ContextExecutionType executionType, J jugadorEjecutor, String idItemPersonalizado) {
		
		// Requires a player that has a team, since getEquipo().partida is read directly here.
		super(executionType, jugadorEjecutor.getEquipo().partida);
		
		this.jugadorEjecutor = jugadorEjecutor;
		this.idItemPersonalizado = idItemPersonalizado;
		
	}

	
	public ItemExecutionContext(ItemManager<J, E, P> itemManager, J jugadorEjecutor, String idItemPersonalizado, ContextExecutionType executionType) {

		this(executionType, jugadorEjecutor, idItemPersonalizado);
		this.itemManager.set(itemManager);
	}
	
	// Falls back to the item manager of the match's map when none was given
	@SuppressWarnings("unchecked")
	private void computeItemManager() {
		
		// Fills the manager only when it is empty. Each null along player, team, match and map
		// makes it return quietly, so dispatch then raises the no-manager error.
		if (this.itemManager.isEmpty() && this.jugadorEjecutor != null) {

			E equipo = this.jugadorEjecutor.getEquipo();
			
			if (equipo == null) {
				return;
			}
			
			P partida = equipo.partida;
			
			if(partida == null) {
				return;
			}
			
			AbstractMapa<?, J, E, P> mapa = (AbstractMapa<?, J, E, P>) partida.componentSystem.getWithCast(RegistrosBase.COMPONENTES.MAPA);

			if (mapa == null) {
				return;
			}
			
			this.itemManager.set(mapa.getItemManager());

		}

	}

	public AccionItem<J, E, P> getAccion() {
		// Only valid once the custom item has been resolved, which dispatch does before calling
		// the handler.
		return CastUtil.cast(this.itemPersonalizado.get().getAccion());
	}

	public void disableCooldown() {
		this.cooldown = false;
	}

	/**
	 * True by default. Subclasses turn it off through disableCooldown.
	 */
	public boolean hasCooldown() {
		return this.cooldown;
	}

	@Override
	public final void dispatch() {
		
		// Outside a started match, dispatch returns silently with no error.
		if(this.partida.getEstado() != EnumEstadoPartida.INICIADA) {
			return;
		}
		
		if(this.itemStackInvJugador.isEmpty()) {
			ExceptionManager.throwSimpleException(RegistrosBase.ERRORES.ITEM_EXECUTION_NO_ITEM_STACK_FOUND);
		}

		if (this.itemPersonalizado.isEmpty()) {

			// The wrapper the player returns may hold null, and that case is checked next.
			ItemPersonalizado itemInv = this.jugadorEjecutor.getItem(this.idItemPersonalizado).get();

			if (itemInv == null) {
				ExceptionManager.throwSimpleException(RegistrosBase.ERRORES.ITEM_EXECUTION_NO_CUSTOM_ITEM);
			}

			this.itemPersonalizado.set(itemInv);

		}

		// The item is resolved before the manager lookup and preDispatch, so subclass checks in
		// preDispatch can inspect it.
		this.computeItemManager();
		
		this.itemManager.ifPresent(manager -> {
			
			this.preDispatch();
			manager.contextHandler.distpatchContext(this);

		}).ifEmpty(() -> ExceptionManager.throwSimpleException(RegistrosBase.ERRORES.ITEM_EXECUTION_NO_MANAGER));

	}

}
