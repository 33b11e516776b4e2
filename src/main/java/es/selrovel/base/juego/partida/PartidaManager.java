package es.selrovel.base.juego.partida;

import static es.selrovel.base.juego.partida.EnumEstadoPartida.CREADA;
import static es.selrovel.base.juego.partida.EnumEstadoPartida.INICIALIZADA;
import static es.selrovel.base.juego.partida.EnumEstadoPartida.PRE_INICIALIZADA;

import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.wrapper.Wrapper;

import java.util.Collection;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Supplier;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Esta clase debe ser unica y global por cada plugin
 */
@SuppressWarnings({"UnstableApiUsage", "unused"})
public final class PartidaManager<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> {
	// Games by id. This is a concurrent map because it is iterated on every lookup and changed by
	// crear/remove.
	private final Map<Integer, P> partidas = new ConcurrentHashMap<>();
	// Ids freed by remove; crearOReusarID polls from here before it falls back to partidas.size().
	private final Queue<Integer> idsAReusar = new ConcurrentLinkedDeque<>();
	private final Supplier<P> partidaSupplier;
	private final boolean multiPartida;
	private final PyronixPlugin<J, E, P> plugin;

	public PartidaManager(PyronixPlugin<J, E, P> plugin, boolean multiPartida) {
		this.plugin = plugin;
		partidaSupplier = plugin.getPartidaSupplier();
		this.multiPartida = multiPartida;
	}

	/**
	 * Añade un jugador a la lista de los espectadores
	 *
	 * @param id     de la partida en la que meter al espectador
	 * @param player objetivo
	 */
	public void addSpectator(int id, Player player) {
		// The player is first cleared from every game, so they spectate at most one. If the id
		// does not exist they end up spectating none.
		removeSpectatorFromAll(player);
		final AbstractSpectatorManager spectatorManager = getSpectatorManager(id);
		if (spectatorManager != null) {
			spectatorManager.add(player);
		}
	}

	/**
	 * Elimina a un jugador de la lista de espectadores
	 *
	 * @param player objetivo
	 */
	public void removeSpectator(Player player) {
		removeSpectatorFromAll(player);
	}

	/**
	 * Elimina a un jugador de la lista de espectadores y le informa como que ha sido eliminado por unirse a un equipo
	 *
	 * @param player objetivo
	 */
	public void removeSpectatorAndNotifyJoinGame(Player player) {
		if (removeSpectatorFromAll(player)) {
			player.sendMessage(ChatFormat.format("<red>Se te elimino del modo espectador, ya que te uniste a un equipo para jugar"));
		}
	}

	/**
	 * Busca entre todos los spectator managers de todas las partidas si existe el player y en caso de encontrarlo lo elimina
	 *
	 * @param player
	 * @return true si se eliminó en tal caso false si el player no existe en ningún lugar
	 */
	private boolean removeSpectatorFromAll(Player player) {
		// This stops at the first removal, which relies on the player being in at most one
		// spectator manager.
		for (P partida : partidas.values()) {
			AbstractSpectatorManager spectatorManager = partida.componentSystem.get(RegistrosBase.COMPONENTES.SPECTATOR_MANAGER);
			if (spectatorManager != null) {
				if (spectatorManager.remove(player)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Obten una partida desde un jugador espectador
	 *
	 * @param player
	 * @return Wrapper en caso de existir el player entre los espectators, vacio en caso de no existir
	 */
	public Wrapper<P> getFromSpectatorPlayer(Player player) {
		for (P partida : partidas.values()) {
			AbstractSpectatorManager spectatorManager = partida.componentSystem.get(RegistrosBase.COMPONENTES.SPECTATOR_MANAGER);
			if (spectatorManager != null && spectatorManager.contains(player)) {
				return Wrapper.of(partida);
			}
		}
		return Wrapper.empty();
	}

	/**
	 * Obten el spectator manager , solo se puede obtener con el id para evitar errores
	 *
	 * @param id de la partida
	 * @return el spectator manager, o null si la partida no existe
	 */
	public AbstractSpectatorManager getSpectatorManager(int id) {
		final AbstractPartida<J, E, P> partida = get(id).getOrDefault(null);
		if (partida == null) {
			return null;
		}
		return partida.componentSystem.get(RegistrosBase.COMPONENTES.SPECTATOR_MANAGER);
	}

	public boolean isMultiPartida() {
		return multiPartida;
	}

	/**
	 * Las ids que ya estan en uso
	 */
	@NotNull
	public Collection<Integer> getIdsEnUso() {
		// This is the live key view of the map, not a copy, so it changes as games are created or
		// removed.
		return partidas.keySet();
	}

	/**
	 * Las id libres que se pueden reusar
	 */
	@NotNull
	public Collection<Integer> getIdsLibres() {
		// This returns the reuse queue itself. Changing it changes which ids crearOReusarID hands
		// out.
		return idsAReusar;
	}

	/**
	 * Busca en todas las partidas de este plugin buscando el jugador y en caso de encontrarlo devuelve el jugador
	 *
	 * @param uuid a buscar
	 * @return resultado (vacio si no se encuentra)
	 */
	@NotNull
	public Wrapper<J> getJugador(UUID uuid) {
		return filtrar(uuid);
	}

	/**
	 * Busca en todas las partidas de este plugin buscando el jugador y en caso de encontrarlo devuelve el jugador
	 *
	 * @param player a buscar
	 * @return resultado (es un wrapper si sale null)
	 */
	@NotNull
	public Wrapper<J> getJugador(Player player) {
		// A disconnected player is treated as not being in any game.
		if (player == null || !player.isConnected()) {
			return Wrapper.empty();
		}
		return getJugador(player.getUniqueId());
	}

	/**
	 * Busca el jugador bypaseando el jugador manager y buscando directamente en los equipos
	 *
	 * @param player
	 * @return Wrapper en caso de encontrar el jugador en algun equipo
	 */
	@NotNull
	public Wrapper<J> searchPlayerInTeams(Player player) {
		for (P partida : partidas.values()) {
			final Wrapper<J> wrapper = partida.equipoManager.getJugador(player.getUniqueId());
			if (wrapper.isPresent()) {
				return wrapper;
			}
		}
		return Wrapper.emptyUnmodifiable();
	}


	/**
	 * Obtiene una partida, si no existe se devuelve vacio
	 */
	@NotNull
	public Wrapper<P> get(@NotNull Wrapper<Integer> idOptional) {
		return get(parseID(idOptional));
	}

	/**
	 * Obtiene una partida, si no existe se devuelve vacio
	 */
	@NotNull
	private Wrapper<P> get(int id) {
		return Wrapper.of(partidas.get(id));
	}

	/**
	 * Obtiene la partida con el player especificado (util cuando hay multiples partidas, por ejemplo)
	 */
	@NotNull
	public Wrapper<P> get(@Nullable Player player) {
		if (player == null) {
			return Wrapper.empty();
		}
		return get(player.getUniqueId());
	}

	/**
	 * Obtiene la partida con el uuid especificado (util cuando hay multiples partidas, por ejemplo)
	 */
	@NotNull
	public Wrapper<P> get(UUID uuid) {
		// The game is found through the player's team, so a tracked player must always have a
		// team.
		J jugador = getJugador(uuid).get();
		if (jugador != null) {
			return Wrapper.of(jugador.getEquipo().partida);
		}
		return Wrapper.empty();
	}


	/**
	 * Te dice si alguno mapa dentro de alguna partida del plugin es del mismo ID
	 *
	 * @param mapa Mapa a comprobar
	 * @return true en caso de existir, false en caso de que no
	 */
	public boolean mapaEnPartida(AbstractMapa<?, J, E, P> mapa) {
		return mapaEnPartida((Object) mapa);
	}

	/**
	 * Te dice si alguno mapa dentro de alguna partida del plugin es del mismo ID
	 *
	 * @param id mapa a comprobar
	 * @return true en caso de existir, false en caso de que no
	 */
	public boolean mapaEnPartida(String id) {
		return mapaEnPartida((Object) id);
	}

	// Maps and String ids share this path. A match depends on AbstractMapa.equals accepting either
	// kind of argument.
	private boolean mapaEnPartida(Object otroMapa) {
		if (otroMapa == null) {
			return false;
		}
		for (P partida : partidas.values()) {
			AbstractMapa<?, ?, ?, ?> partidaMapa = partida.componentSystem.get(RegistrosBase.COMPONENTES.MAPA);
			if (partidaMapa != null && partidaMapa.equals(otroMapa)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Gestiona el ID optional
	 *
	 * @return el id, o 0 en caso de no existir
	 */
	private int parseID(@NotNull Wrapper<Integer> idOptional) {
		// An empty wrapper maps to 0, the only id used when multiPartida is false.
		return idOptional.getOrDefault(0);
	}

	/**
	 * Borra una partida, si no existe no se borrara y retorna false
	 */
	public boolean remove(@NotNull Wrapper<Integer> id) {
		int idParsed = parseID(id);
		Wrapper<P> partidaOptional = get(idParsed);
		if (partidaOptional.isPresent()) {
			P partida = partidaOptional.get();
			// The game is taken out of the map before the full reset, so lookups no longer find it
			// meanwhile. Its id becomes reusable only once the reset has finished. A missing id
			// returns false and nothing is queued.
			partidas.remove(idParsed);
			partida.resetCompleto();
			idsAReusar.add(idParsed);
		}
		return partidaOptional.isPresent();
	}

	/**
	 * Crea una partida en la id especificada, si ya existe se reutilizara o en caso de no existir se creara
	 */
	public void crear(int id, Argumentos argumentos) {
		crear(Wrapper.of(id), argumentos);
	}

	/**
	 * Crea una partida en la id especificada, si ya existe se reutilizara o en caso de no existir se creara
	 */
	public void crear(@NotNull Wrapper<Integer> id, Argumentos argumentos) {
		argumentos.enviarMensaje("<green>Creando partida, espere...");

		// The game is registered in partidas here, so it stays registered even if creation later
		// fails.
		P partida = crearOReutilizar(id);
		if (partida.getEstado().haSuperadoOEstaEnEstado(CREADA)) {
			argumentos.addErrorMensaje("Error -> Hay una partida creada, use /reset <ID> antes");
			return;
		}

		// Kept so that a failed creation gives the game back its earlier state.
		final EnumEstadoPartida estadoAnterior = partida.getEstado();

		// The state is set before crear runs, so crear already sees CREADA.
		partida.setEstado(CREADA);
		partida.crear(argumentos);

		// On error the game gets its earlier state back; a pre-initialised one drops to INICIALIZADA,
		// which the automatic games' ResetState waits for after a failed round.
		if (argumentos.asError()) { //1ro de todo, si hubo un error dejar todo como antes y salir
			partida.reset();
			partida.setEstado(estadoAnterior == PRE_INICIALIZADA ? INICIALIZADA : estadoAnterior);
			return;
		}

		// Kept teams are synced again, also after a reset, which emptied the players and the reset
		// manager.
		if (!partida.equipoManager.getAll().isEmpty()) {
			partida.volverAPreinicializarEquiposYJugadores();
		}

		argumentos.addMensaje(String.format("<green>Se creo la partida con el ID:<gold> %s<green> con exito!", partida.ID.get()));
	}

	private P crearOReutilizar(@NotNull Wrapper<Integer> id) {
		int idAUsar = crearOReusarID(id);
		boolean yaExistia = partidas.containsKey(idAUsar);
		// getOrDefault evaluates the supplier on every call, so a new instance is built even when
		// the id exists and is then dropped.
		P partida = partidas.getOrDefault(idAUsar, partidaSupplier.get());

		// Events, id and plugin are set up before the game is put in the map, so lookups never see
		// a half-built game.
		if (!yaExistia) {
			//REGISTRAMOS LOS EVENTOS DE ESTA PARTIDA
			PyronixPlugin.registrarEventos(partida);
			partida.ID.set(idAUsar);
			partida.setPlugin(plugin);

			partidas.put(idAUsar, partida);
		}
		return partida;
	}


	/**
	 * Pre inicializa una partida, si existia se reusara y si no se creara
	 */
	public void preInicializar(@NotNull Wrapper<Integer> id, Argumentos argumentos) {
		P partida = crearOReutilizar(id);

		// This refuses when the game is already at or past PRE_INICIALIZADA.
		if (partida.getEstado().haSuperadoOEstaEnEstado(PRE_INICIALIZADA)) {
			argumentos.addErrorMensaje("Error -> Hay una partida pre inicializada, use /reset <ID> antes");
			return;
		}

		partida.setEstado(PRE_INICIALIZADA);

		argumentos.addMensaje(String.format("<green>Se preinicializo la partida con el ID:<gold> %s<green> con exito!", partida.ID.get()));
	}

	private int crearOReusarID(Wrapper<Integer> preferencia) {

		//PROTECIÓN EN CASO DE QUE LA INSTANCIA NO PERMITA MULTIPARTIDA SOLO AÑADIRA EL ID 0
		if (!multiPartida) {
			return 0;
		}

		// -1 acts as "no preference", so an explicit preference of -1 also means "pick one".
		int id = -1;
		if (preferencia.isPresent()) {
			id = preferencia.get();
		}

		if (id == -1) {
			// poll removes the id from the pool. With an empty pool and ids 0, 1 and 2 in use, the
			// next id is 3; an id in use (a game created at an explicit id) is skipped.
			id = idsAReusar.isEmpty() ? partidas.size() : idsAReusar.poll();
			while (partidas.containsKey(id)) id++;
		} else {
			idsAReusar.remove(id);
		}

		return id;
	}


	@NotNull
	private Wrapper<J> filtrar(UUID uuid) {
		// The first game holding the uuid wins.
		for (P partida : partidas.values()) {
			Wrapper<J> jugador = partida.jugadorManager.get(uuid);
			if (jugador.isPresent()) {
				return jugador;
			}
		}
		return Wrapper.empty();
	}
}
