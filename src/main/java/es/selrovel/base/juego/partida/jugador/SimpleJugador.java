package es.selrovel.base.juego.partida.jugador;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.util.wrapper.Wrapper;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Esta clase es la mínima expresión del jugador. Este jugador ha sido diseñado para jugadores que no participan en la partida, como por ejemplo,
 * Espectadores. De esta forma podremos tener independencia entre jugadores y espectadores.
 *
 */
public sealed class SimpleJugador permits AbstractJugador, JugadorEspectador {

	/**
	 * Bukkit player inventory indices: 0-8 hotbar, 9-35 main storage, 36-39 armour. These
	 * constants are used as exclusive end indices.
	 */
	public static final int SLOTS_HOTBAR = 9;
	public static final int SLOTS_ARMADURA = 40;
	public static final int SLOTS_INVENTARIO = 36;

	/**
	 * Número de slots a comprobar que vaciar a la hora de vaciar todos los items del jugador.
	 */
	public static int SLOTS_MAXIMOS_COMPROBAR = 36;

	public static final int MAX_HUNGER_AND_SATURARION = 20;
	/**
	 * Restored by setCongelar(false) after the walk speed was set to 0.
	 */
	public static final float WALK_SPEED = 0.2F;

	// Variables
	private List<PyronixScheduler.PyronixTask> tareas;

	/**
	 * May be swapped for a fresh instance by getMinecraftPlayer(), so callers should not keep
	 * their own copy.
	 */
	private Player player;

	protected boolean marcadoParaBorrarInv;
	/**
	 * -1 means clear everything. SLOTS_ARMADURA means the armour slots alone. Any other value is
	 * the exclusive end slot of a clear that starts at 0 and includes the off hand.
	 */
	protected int marcadoParBorrarSlots = 0;
	protected boolean penalizado;

	public SimpleJugador(Player player) {
		// Guardamos
		this.player = player;
	}

	/**
	 * @return Comprueba que el jugador de bukkit devuelto en {@link #getMinecraftPlayer()} es
	 * válido, ya que puede ser nulo, estar desconectado u otros casos.
	 */
	public boolean esMinecraftPlayerValido() {
		// Null is checked first. getMinecraftPlayer() may also refresh the stored instance before
		// isConnected() is read.
		return player != null && getMinecraftPlayer().isConnected();
	}

	/**
	 * @return Devuelve el jugador que guarda la clase. Esto, puede devolver un jugador null o desconectado.
	 * <p>
	 * Si la instancia guardada ya no está conectada pero el jugador sigue en línea, {@link SimpleJugador}
	 * la sustituye por la instancia actual del jugador.
	 */
	public Player getMinecraftPlayer() {
		// Vamos a comprobar que este mismo jugador al que ofrecemos la referencia está todavía en linea.
		if (!player.isConnected() && player.isOnline()) {
			// The stored instance is stale but the player is still online, so the current one is
			// fetched by UUID.
			Player jugadorEnLinea = Bukkit.getPlayer(player.getUniqueId());
			// Actualizamos el jugador, le mandamos el actualizado y este se queda sin referencias a su clase.
			actualizarInstancia(jugadorEnLinea);
		}

		return player;
	}

	/**
	 * The new instance is stored before replaying pending clears; otherwise the clears would see
	 * an invalid player and mark themselves again.
	 */
	private void actualizarInstancia(Player jugador) {
		this.player = jugador;

		if (marcadoParaBorrarInv) {

			if (marcadoParBorrarSlots == -1) {
				vaciarTodosLosSlots();
			} else {
				boolean armadura = marcadoParBorrarSlots == SLOTS_ARMADURA;
				vaciarInvSlots(armadura ? SLOTS_INVENTARIO : 0, marcadoParBorrarSlots, !armadura);
			}

			// Ahora sí lo volemos a des-marcar.
			marcarParaBorrar(false);
		}

		// Runs after any pending clears, so overrides see the emptied inventory.
		onActualizarInstancia();
	}

	public void onActualizarInstancia() {
	}

	public void alDesmarcarParaBorrar() {
	}

	/**
	 * Marca a este jugador para borrar sus slots de inventario y slots de armadura cuando se actualice su instancia.
	 * <p>
	 * La marca de marcar es hasta que se actualice la instancia del jugador o se vuelva a llamar este método.
	 */
	public void marcarParaBorrar(boolean marcar) {
		// Any call while already marked, even with true, fires the unmark hook and resets the slot
		// count to 0. Callers therefore set marcadoParBorrarSlots after this call.
		if (marcadoParaBorrarInv) {
			this.alDesmarcarParaBorrar();
			this.marcadoParBorrarSlots = 0;
		}

		// Marcamos.
		this.marcadoParaBorrarInv = marcar;
	}

	/**
	 * Agrega una tarea que se guardará y se cancelará en {@link #onRespawn}.
	 */
	public void agregarTarea(PyronixScheduler.PyronixTask tarea) {
		if (tareas == null) {
			tareas = new ArrayList<>();
		}

		tareas.add(tarea);
	}

	/**
	 * Cancela y olvida las tareas guardadas con {@link #agregarTarea}.
	 */
	public void onRespawn() {
		if (this.tareas != null) {
			// Only tasks not already cancelled are cancelled. The list is then emptied so the next
			// respawn does not touch them again.
			this.tareas.forEach(tarea -> {
				if (!tarea.isCancelled()) {
					tarea.cancel();
				}
			});

			this.tareas.clear();
		}
	}

	/**
	 * Penaliza al jugador. Este queda invulnerable durante los ticks indicados y después
	 * se le envía el mensaje, si lo hay.
	 */
	public void penalizar(int ticks, Wrapper<Component> mensajeOpcional) {
		// Each call schedules its own restore. The earliest one to fire ends the penalty even if a
		// later call is still pending.
		penalizado = true;
		setInvulnerable(true);

		PyronixScheduler.runTaskLater(ticks, t -> {
			// Volvemos todo a la normalidad
			penalizado = false;
			setInvulnerable(false);

			// The player is looked up when the task runs, so a refreshed instance gets the
			// message. mensajeOpcional must not be null.
			mensajeOpcional.ifPresent(getMinecraftPlayer()::sendMessage);
		});
	}

	public boolean estaPenalizado() {
		return penalizado;
	}

	/**
	 * Borra los efectos del jugador.
	 */
	public void borrarEfectos() {
		if (!esMinecraftPlayerValido()) {
			return;
		}

		Player minecraftPlayer = getMinecraftPlayer();

		for (PotionEffect efecto : minecraftPlayer.getActivePotionEffects()) {
			minecraftPlayer.removePotionEffect(efecto.getType());
		}
	}

	/**
	 * Vacía todo el inventario del jugador, incluida la mano izquierda.
	 */
	public void vaciarTodosLosSlots() {
		if (!esMinecraftPlayerValido()) {
			// Marking first resets the count, then -1 records a full clear to replay on the next
			// instance refresh.
			marcarParaBorrar(true);
			marcadoParBorrarSlots = -1;
			return;
		}

		PlayerInventory inventario = getMinecraftPlayer().getInventory();

		// Lo vaciamos
		inventario.clear();
		// The off hand is cleared separately.
		inventario.setItemInOffHand(new ItemStack(Material.AIR));
	}

	/**
	 * Vacía el inventario de armadura del jugador.
	 */
	public void vaciarSoloArmadura() {
		// Clears slots 36 to 39; the off hand is left untouched.
		vaciarInvSlots(SLOTS_INVENTARIO, SLOTS_ARMADURA, false);
	}

	/**
	 * Vacía el inventario del jugador menos la armadura.
	 */
	public void vaciarTodoMenosArmadura() {
		vaciarInvSlots(0, SLOTS_INVENTARIO, true);
	}

	/**
	 * Vacía la hotbar del jugador.
	 */
	public void vaciarHotBarCompleta() {
		vaciarInvSlots(0, SLOTS_HOTBAR, true);
	}

	/**
	 * @apiNote No usar para vaciar el inventario de armadura. Para ello se debe llamar a {@link #vaciarSoloArmadura()}.
	 */
	private void vaciarInvSlots(int inicio, int fin, boolean manoIzquierda) {
		// fin is an exclusive end index, not a count. Only fin is stored when deferring;
		// the replay starts at slot 0, or at SLOTS_INVENTARIO for the armour clear.
		if (!esMinecraftPlayerValido()) {
			marcarParaBorrar(true);
			marcadoParBorrarSlots = fin;
			return;
		}
		PlayerInventory inv = getMinecraftPlayer().getInventory();
		// One air stack is reused for every slot.
		ItemStack aPoner = new ItemStack(Material.AIR);

		for (int i = inicio; i < fin; i++) {
			inv.setItem(i, aPoner);
		}

		if (manoIzquierda) {
			inv.setItemInOffHand(aPoner);
		}
	}

	/**
	 * Hace daño al jugador desde un jugador atacador
	 */
	public void damage(float puntos, SimpleJugador damager) {
		// damager must be non-null.
		getMinecraftPlayer().damage(puntos, damager.getMinecraftPlayer());
	}

	/**
	 * Permite o revoca el acceso a todo tipo de peligro que pueda existir con el jugador.
	 * Si está en true, no podrá recibir acciones de peligro. Si está en modo false,
	 * el jugador podrá recibir todo tipo de daño.
	 */
	public void setInvulnerable(boolean invulnerable) {
		// Does nothing while the player is invalid.
		if (esMinecraftPlayerValido()) getMinecraftPlayer().setInvulnerable(invulnerable);
	}

	public void setCongelar(boolean freeze) {
		if (!esMinecraftPlayerValido()) return;
		Player player = getMinecraftPlayer();

		if (freeze) {
			player.setWalkSpeed(0.0F);
			// A duration of 9999999 ticks is about 5.8 days at 20 ticks per second, so in practice
			// it lasts until setCongelar(false) removes it.
			player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, 9999999, 150));
		} else {
			player.setWalkSpeed(WALK_SPEED);
			player.removePotionEffect(PotionEffectType.JUMP_BOOST);
		}
	}

	/**
	 * Congela al jugador y lo descongela pasados los ticks indicados.
	 */
	public void setCongelar(int desatascarEn) {
		setCongelar(true);

		// The delay is in ticks. The task is not stored with agregarTarea, so onRespawn does not
		// cancel it.
		PyronixScheduler.runTaskLater(desatascarEn, tarea -> setCongelar(false));
	}

}
