package es.selrovel.base.juego.partida.jugador;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.items.ItemManager;
import es.selrovel.base.juego.items.ItemPersonalizado;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.sonido.SonidoManager;
import es.selrovel.util.wrapper.Wrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.SoundCategory;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Representa un jugador en el juego, Sistema completo totalmente materializado
 */
public abstract non-sealed class AbstractJugador<J extends AbstractJugador<J, E, P>,
		E extends AbstractEquipo<J, E, P>,
		P extends AbstractPartida<J, E, P>>
		extends SimpleJugador implements IReseteable {

	protected E equipo;

	/**
	 * Estos son solo meramente los items que el jugador puede tener , no se aplica ninguna logica de borrado añadir etc
	 */
	protected final Map<String, ItemPersonalizado> inventarioItems = new HashMap<>();
	// Counts the scanned slots holding an item with a custom id, registered or not. It is
	// refreshed only by actualizarInv.
	private int slotsEnUso = 0; //Cuantos slots estan ocupados (para comprobar inv lleno de manera eficiente)
	private boolean ignoreLeftInteracion = false;

	/**
	 * Por protección al reconectarse el jugador para evitar renicializar el jugador muchas veces
	 */
	private boolean inicializated = false;


	public AbstractJugador(Player player, E equipo, boolean anunciar) {
		super(player);
		this.equipo = equipo;
		if (anunciar) {
			player.sendMessage(ChatFormat.format(String.format("<gold>Estas en el equipo %s", equipo.getColor().formatedColoredName())));
			SonidoManager.play(player, RegistrosBase.SONIDOS.GENERAR_EQUIPOS, SoundCategory.MASTER, 1f, 1f);
		}
		// This runs from the constructor, so subclass overrides of initialize and
		// setearPropiedadesComienzo run before the subclass's own fields are assigned.
		preInitialize();
	}

	private void preInitialize() {
		// For an offline player, inicializated stays false, so onActualizarInstancia retries on
		// the next instance update.
		if (!getMinecraftPlayer().isConnected()) {
			return;
		}

		setPropiedadesBasicasComienzo();
		initialize();
		inicializated = true;
	}

	/**
	 * Es invocado cuando el jugador es creado e inicializado en la partida
	 */
	protected abstract void initialize();

	@Override
	public void onActualizarInstancia() {
		// Initialization happens once per object, whatever the number of reconnects.
		if (inicializated) {
			return;
		}
		preInitialize();
	}

	/**
	 * Actualiza el inventario de este jugador
	 */
	public final void actualizarInv(ItemManager<J, E, P> itemManager) {
		Set<String> porActualizar = new HashSet<>(inventarioItems.keySet()); //Todos los items que hay que actualizar (si existen, el resto no nos interesa)

		// For an invalid player, the tracked counts and slotsEnUso keep their previous values.
		if (!esMinecraftPlayerValido()) {
			return;
		}

		// Every tracked item is zeroed and then recounted. Items no longer held end at 0 but stay
		// in the map.
		porActualizar.forEach(id -> this.inventarioItems.get(id).setCantidad(0));

		PlayerInventory inv = getMinecraftPlayer().getInventory();
		int slotsUsados = 0;
		// Only the first SLOTS_MAXIMOS_COMPROBAR slots are scanned.
		for (int i = 0; i < SLOTS_MAXIMOS_COMPROBAR; i++) {
			final ItemStack item = inv.getItem(i);
			if (item != null) {
				String idItem = itemManager.getItemIdFromNBT(item).getOrDefault(null); //Obtén la id del item
				if (idItem != null) {
					slotsUsados++; //si no existe en el NBT el item NO es personalizado y como es un mc player no podemos saber si sigue ahi, cuando un item lo necesitemos con customNBT
					ItemPersonalizado aMeter = itemManager.getItem(idItem).getOrDefault(null); //Obten el item original
					if (aMeter != null) { //no trackeamos los items no registrados
						//Si existe ese item en el inventario interno entonces lo actualizamos sino lo ponemos
						ItemPersonalizado actualizar = inventarioItems.computeIfAbsent(idItem, k -> aMeter.clone()); //si existe se interpreta como que ese item tiene que trackearse y por ende hay que crearlo
						// Stacks with the same id add up: two stacks of 16 give 32.
						actualizar.sumarCantidad(item.getAmount());
					}
				}
			}
		}
		this.slotsEnUso = slotsUsados;
	}

	/**
	 * Te da un item determinado solo en caso de existir en el mapa de esta partida
	 *
	 * @param itemID
	 * @param cantidad
	 */
	public void giveItem(String itemID, int cantidad) {
		P partida = equipo.partida;
		AbstractMapa<?, ?, ?, ?> mapa = partida.componentSystem.get(RegistrosBase.COMPONENTES.MAPA);
		if (mapa == null) {
			return; //No se puede dar porque no hay mapa
		}

		mapa.getItemManager().darItemInsecure(itemID, this, cantidad);
	}

	/**
	 * Dime si el inventario interno del jugador está lleno
	 */
	public boolean isInvLleno() {
		// Reflects the last actualizarInv scan, not the live inventory.
		return slotsEnUso >= SLOTS_MAXIMOS_COMPROBAR;
	}


	/**
	 * Dime si un item puede entrar aquí
	 *
	 * @param item
	 * @return true si el item cabe en el inventario
	 */
	public boolean itemCanEnterInv(ItemPersonalizado item) {
		if (item == null) {
			return true;
		}

		boolean maxSlotsUsed = isInvLleno(); //Están asi para mejorar la eficiencia
		int cantidad = item.getCantidad();

		// With a quantity of 0 the item is not held yet, so it needs a free slot. An item already
		// held can still stack while slots are full.
		if (cantidad == 0) {
			if (maxSlotsUsed) { //El maximo de items es -> No puede existir el mismo item, si el maximo de slots están completos no puede repetirse el mísmo item entonces no puede meterse NADA
				return false;
			}
		}

		//Si se alcanza el máximo del item
		if (cantidad >= item.maxStack) {
			return false;
		}

		return true;
	}

	/**
	 * Dime el item mapeado de un idItem, NO SE FETCHEA DEL INVENTARIO DEL JUGADOR SE COMPRUEBA EL INV INTERNO
	 *
	 * @param idItem a buscar
	 * @return el item con su cantidad, o vacio si no se trackea
	 */
	public Wrapper<ItemPersonalizado> getItem(String idItem) {
		return Wrapper.ofUnmodifiable(inventarioItems.get(idItem));
	}

	/**
	 * Pone a 0 la cantidad de todos los items del inventario interno
	 */
	protected void vaciarInvInterno() {
		inventarioItems.values().forEach(item -> item.setCantidad(0));
	}

	/**
	 * Dejar todo 0 ,. como si estuviera recien llegado y en survival
	 */
	protected void setPropiedadesBasicasComienzo() {
		final Player player = getMinecraftPlayer();
		player.setGameMode(GameMode.SURVIVAL);
		player.setLevel(0);
		player.setExp(0);
		// Uses the attribute's default value, not a modified maximum.
		player.setHealth(player.getAttribute(Attribute.MAX_HEALTH).getDefaultValue());
		player.setSaturation(MAX_HUNGER_AND_SATURARION);
		player.setFoodLevel(MAX_HUNGER_AND_SATURARION);
		// 0.2 is the Bukkit default walk speed.
		player.setWalkSpeed(WALK_SPEED);
		setInvulnerable(false);

		// Called after the base values are set, so subclasses can override them.
		setearPropiedadesComienzo();
	}

	/**
	 * Setear las propiedades como segunda fase al comenzar, sirve para que cada clase pueda setearse aficnadamente
	 */
	protected abstract void setearPropiedadesComienzo();

	public E getEquipo() {
		return equipo;
	}

	public void setEquipo(E equipo) {
		this.equipo = equipo;
	}

	@Override
	public void onRespawn() {
		super.onRespawn();
		// Counts go to 0 after the parent respawn handling; tracked entries are kept.
		vaciarInvInterno();
	}

	/**
	 * Es un evento (que debe ser invocado manualmente) ya que el jugador murió
	 * y dependiendo del game rules el jugador puede re aparecer pero otras flags
	 * se pueden modificar teniendo un evento como este
	 */
	public void alMorir(Wrapper<J> killer, Location ubicacionMuerte) {
	}

	/**
	 * Invisibiliza al jugador para el resto de jugadores de la partida
	 *
	 * @param invisible
	 */
	public void setInvisible(boolean invisible) {
		if (invisible) {
			// The player is hidden only from players of this game; players outside it still see
			// them.
			equipo.partida.jugadorManager.forEach(jugador -> jugador.getMinecraftPlayer().hidePlayer(PyronixPlugin.INSTANCE, this.getMinecraftPlayer()));
		} else {
			quitarHidePlayers();
		}
	}

	/**
	 * elimina si hay algun player esta en modo vanish (hidePlayer)
	 */
	private void quitarHidePlayers() {
		equipo.partida.jugadorManager.forEach(jugador -> jugador.getMinecraftPlayer().showPlayer(PyronixPlugin.INSTANCE, this.getMinecraftPlayer()));
	}

	/**
	 * Setea si el jugador debe ignorar el evento de interaccion de click izquierdo
	 */
	public void setIgnoreLeftInteraction(boolean ignoreLeftInteracion) {
		this.ignoreLeftInteracion = ignoreLeftInteracion;
	}

	/**
	 * Pregunta al jugador si debe ser ignorado o no el left interaction de click
	 */
	public boolean hasIgnoreLeftInteraction() {
		return ignoreLeftInteracion;
	}

	@Override
	public boolean reset(AbstractPartida<?, ?, ?> partida) {
		// Effects and visibility are touched only for a valid player; resetExtra always runs.
		if (esMinecraftPlayerValido()) {
			borrarEfectos();
			quitarHidePlayers();
		}
		resetExtra();
		// Returning false makes ResetManager drop this player after each partial reset.
		return false;
	}

	/**
	 * Resetea informacion extra al llegar de cada jugador que será otorgado por la clase correspondiente
	 * y debe ser definido por la clase que la implemente
	 */
	protected abstract void resetExtra();

	@Override
	public String toString() {
		return String.format("AbstractJugador=[Nombre:%s, EsValido:%s]", getMinecraftPlayer().getName(), esMinecraftPlayerValido());
	}
}
