/*
 * Routes an item execution context to the action callback for its execution type, then takes one
 * unit from the player's held stack if the run succeeded. The constructor fills a table with one
 * handler per type. distpatchContext runs the action's pre-cooldown hook and its cooldown test,
 * and stops if the execution state says not to process. It then calls the table entry, requires
 * that the handler left some execution state, and finally lowers the stack amount and refreshes
 * the inventory. Launch handling spawns a snowball, lets the action set its properties, and tags
 * the projectile item with the use type.
 */
package es.selrovel.base.juego.items.contextos;

import es.selrovel.base.core.exceptions.ExceptionManager;
import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.items.AccionItem;
import es.selrovel.base.juego.items.EstadoEjecuccion;
import es.selrovel.base.juego.items.IIntercambiable;
import es.selrovel.base.juego.items.ItemPersonalizadoLanzable;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistradorNameSpaceBase;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.util.ItemStackUtil;
import es.selrovel.util.util.ArrayUtil;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.wrapper.Wrapper;

import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ItemContextHandler<J extends AbstractJugador<J, E, P>,
		E extends AbstractEquipo<J, E, P>,
		P extends AbstractPartida<J, E, P>> {

	// One handler per execution type, indexed by ContextExecutionType.index
	private final Consumer<ItemExecutionContext<J, E, P>>[] handlers = ArrayUtil
			.createGenericArray(Consumer.class, ContextExecutionType.values().length);

	/**
	 * Each handler method takes a narrower context subclass, so a context must carry the execution
	 * type whose handler matches its own class.
	 */
	public ItemContextHandler() {
	
		registrarHandler(ContextExecutionType.USE, this::itemUse);
		registrarHandler(ContextExecutionType.HIT, this::itemHit);
		registrarHandler(ContextExecutionType.LAUNCH, this::itemLaunch);
		registrarHandler(ContextExecutionType.DAMAGE, this::itemDamagePlayer);

	}

	/**
	 * The unchecked cast erases the subclass, so a context of the wrong class sent under this type
	 * fails with ClassCastException only when the handler is called.
	 */
	private <C extends ItemExecutionContext<J, E, P>> void registrarHandler(ContextExecutionType contextType,
			Consumer<C> consumidor) {

		this.handlers[contextType.index] = CastUtil.cast(consumidor);
	}

	/**
	 * The order matters: hooks and cooldown first, then the handler, then the state check, then
	 * consumption. Each later step depends on what the earlier ones recorded in the execution
	 * state.
	 */
	public void distpatchContext(ItemExecutionContext<J, E, P> context) {
		
		AccionItem<J, E, P> accion = context.getAccion();

		accion.onPreCooldownTest(context);

		// The state object is read once, and the checks below see whatever testCooldown and the
		// handler record on it.
		EstadoEjecuccion estadoEjecuccion = context.estadoEjecuccion;

		accion.testCooldown(context);

		// A no-process state from the pre-hook or the cooldown test skips both the handler and the
		// consumption.
		if (estadoEjecuccion.isNoProcesar()) {
			return;
		}

		Consumer<ItemExecutionContext<J, E, P>> handler = this.handlers[context.executionType.index];
		handler.accept(context);

		// A handler that returns without setting any state is treated as a failure and raised as
		// an exception rather than being ignored.
		if (estadoEjecuccion.isEmpty()) {
			ExceptionManager.throwSimpleException(RegistrosBase.ERRORES.ITEM_EXECUTION_NO_EXECUTION_STATE);
		}

		// Consume one unit of the used item unless the action asked not to
		if (estadoEjecuccion.isOk() && !estadoEjecuccion.isNoConsumir()) {
			
			ItemStack stackInv = context.itemStackInvJugador.get();
			// An amount of 1 becomes 0. Math.max keeps an amount already at 0 from going to -1.
			int cantidad = stackInv.getAmount() - 1;
			stackInv.setAmount(Math.max(cantidad, 0));
			
			// The inventory refresh needs a manager. Without one, the stack amount changes but no
			// refresh is requested.
			context.itemManager.ifPresent(context.jugadorEjecutor::actualizarInv);
		}

	}
	
	private void itemLaunch(ItemLaunchContext<J, E, P> context) {
		
		EstadoEjecuccion estadoEjecuccion = context.estadoEjecuccion;
		
		ItemStack invJugadorStack = context.itemStackInvJugador.get();
		// Only null is tested, so any stored value, whether true or false, marks the item as
		// transformed.
		Boolean itemTransformado = ItemStackUtil.getDataFromItemStack(invJugadorStack, RegistradorNameSpaceBase.ITEMSTACK_TRANSFORMADO, PersistentDataType.BOOLEAN);

		// If the context has no custom item, the state is set to error, and distpatchContext then
		// skips consumption.
		context.itemPersonalizado.ifPresent(item -> {
			
			J jugador = context.jugadorEjecutor;
			Player player = jugador.getMinecraftPlayer();
			// The snowball is spawned and stored in the context before the meta check below.
			Snowball snow = player.launchProjectile(Snowball.class);

			context.projectile.set(snow);
			AccionItem<J, E, P> accion = context.getAccion();
			
			// The cast relies on ItemLaunchContext.preDispatch having rejected items that are not
			// ItemPersonalizadoLanzable.
			ItemPersonalizadoLanzable lanzable = CastUtil.cast(item);
			accion.setProjectileProperties(context);
			
			ItemMeta meta = invJugadorStack.getItemMeta();
			
			if(meta == null) {
				return;
			}
			
			ItemStack proyectilStack = lanzable.getItemStackProyectil();
			Wrapper<Material> tipo = Wrapper.empty();

			// Transformed items let the action pick the projectile material
			if(itemTransformado != null) {
				
				// On a transformed item, the action is assumed to implement IIntercambiable and
				// may fill tipo with a replacement material.
				IIntercambiable<J, E, P> intercambiable = CastUtil.cast(accion);
				intercambiable.transformarProyectil(tipo, context);
			}
			
			if(tipo.isPresent()) {
				// withType returns a stack of the new material, which replaces the one used from
				// here on.
				proyectilStack = proyectilStack.withType(tipo.get());
			}
			
			// The name of the use type, RIGHT or LEFT, is stored as a string on the projectile's
			// item.
			ItemStackUtil.setDataToItemStack(proyectilStack, RegistradorNameSpaceBase.ITEM_USE_TYPE, PersistentDataType.STRING, context.useType.name());
			snow.setItem(proyectilStack);

			// The onLaunch hook, the flag that ignores the next left interaction and the optional
			// arm swing all run only when the context has not disabled onLaunch.
			if (context.isOnLaunch()) {
				
				accion.onLaunch(context);
				jugador.setIgnoreLeftInteraction(true);

				if(context.isSwingAnimation()) {
					player.swingMainHand();
				}
				
			}
			
		})
		.ifEmpty(estadoEjecuccion::setError);
		
	}
	
	/**
	 * The use, hit and damage handlers only forward the context to the matching action callback;
	 * all outcome state comes from the action.
	 */
	private void itemUse(ItemUseContext<J, E, P> context) {
		context.getAccion().onUse(context);
	}
	
	private void itemHit(ItemHitContext<J, E, P> context) {
		context.getAccion().onHit(context);
	}
	
	private void itemDamagePlayer(ItemDamagePlayerContext<J, E, P> context) {
		context.getAccion().onDamagePlayer(context);
	}

}
