/*
 * Keeps the existing games keyed by integer ID, and finds a player's game by asking each game's
 * player registry in turn. crear picks an ID, builds a new game or reuses a waiting one, and
 * stores it only if its setup reported no error. remove drops a game, fully resets it and queues
 * its ID, so a later crear can hand that ID out again. Games and freed IDs are held in concurrent
 * collections.
 */
package es.selrovel.base.juego;

import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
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

public final class PartidaManager <J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> {

	private final Map<Integer, P> partidas = new ConcurrentHashMap<>();
	/**
	 * IDs freed by remove, oldest first; crear takes from here when no ID is requested.
	 */
	private final Queue<Integer> idsAReusar = new ConcurrentLinkedDeque<>();
	private final Supplier<P> partidaSupplier;
	private final boolean multiPartida;
	private final PyronixPlugin<J, E, P> plugin;

	public PartidaManager(PyronixPlugin<J, E, P> plugin, boolean multiPartida){

		this.plugin = plugin;
		partidaSupplier = plugin.getPartidaSupplier();
		this.multiPartida = multiPartida;

	}

	public boolean isMultiPartida(){

		return multiPartida;

	}

	public Collection<Integer> getIdsEnUso(){

		return partidas.keySet();

	}

	/**
	 * Returns the queue itself, so callers see later changes to it.
	 */
	public Collection<Integer> getIdsLibres(){

		return idsAReusar;

	}

	public Wrapper<J> getJugador(UUID uuid){

		return filtrar(uuid);

	}

	public Wrapper<J> getJugador(Player player){

		if(player == null || !player.isConnected())
			return Wrapper.empty();

		return getJugador(player.getUniqueId());

	}

	public Wrapper<P> get(Wrapper<Integer> idOptional){

		// An empty wrapper maps to ID 0, the single-game ID.
		return get(parseID(idOptional));

	}

	private Wrapper<P> get(int id){

		return Wrapper.of(partidas.get(id));

	}

	public Wrapper<P> get(Player player) {

		if(player == null) return Wrapper.empty();

		return get(player.getUniqueId());

	}

	public Wrapper<P> get(UUID uuid) {

		J jugador = getJugador(uuid).get();

		if (jugador != null) {

			return Wrapper.of(jugador.getEquipo().partida);

		}
		else {

			return Wrapper.empty();

		}

	}

	public boolean mapaEnPartida(AbstractMapa<?, J, E, P> mapa){

		return mapaEnPartida((Object) mapa);

	}

	public boolean mapaEnPartida(String id){

		return mapaEnPartida((Object) id);

	}

	/**
	 * Both public overloads end here, so the game's map decides equality against either a map or a
	 * String ID.
	 */
	private boolean mapaEnPartida(Object otroMapa){

		if(otroMapa == null)
			return false;

		for(P partida : partidas.values()){

			AbstractMapa<?, ?, ?, ?> partidaMapa = partida.componentSystem.get(RegistrosBase.COMPONENTES.MAPA);

			if(partidaMapa == null)
				continue;

			if(partidaMapa.equals(otroMapa))
				return true;

		}

		return false;

	}

	private int parseID(Wrapper<Integer> idOptional){

		return idOptional.getOrDefault(0);

	}

	public boolean remove(Wrapper<Integer> id){

		int idParsed = parseID(id);

		Wrapper<P> partidaOptional = get(idParsed);

		if(partidaOptional.isPresent()){

			P partida = partidaOptional.get();

			partidas.remove(idParsed);
			partida.resetCompleto();

			idsAReusar.add(idParsed);

		}

		// True only if a game existed under that ID.
		return partidaOptional.isPresent();

	}

	public void crear(int id, Argumentos argumentos){

		crear(Wrapper.of(id), argumentos);

	}

	public void crear(Wrapper<Integer> id, Argumentos argumentos){

		argumentos.enviarMensaje("<green>Creando partida, espere...");

		int idAUsar = crearOReusarID(id);
		P partidaReutilizada = partidas.get(idAUsar);
		boolean esPartidaReutilizada = partidaReutilizada != null;

		// A game already under this ID is reused only while EN_ESPERA; otherwise creation stops,
		// and the message asks for an ID only in multi-game mode.
		if(esPartidaReutilizada && partidaReutilizada.getEstado() != EnumEstadoPartida.EN_ESPERA){
			
			argumentos.addErrorMensaje(String.format("Error -> Hay una partida creada, use /reset%s antes",
					multiPartida ? " <ID>" : ""));
			
			return;
			
		}

		P partida = esPartidaReutilizada ? partidaReutilizada : partidaSupplier.get();

		partida.setPlugin(plugin);

		partida.setEstado(EnumEstadoPartida.CREADA);

		partida.crear(argumentos);

		// On error the game is reset and not stored again, so a failed new game is never
		// registered.
		if(argumentos.asError()){

			partida.reset();

			return;

		}

		if(!esPartidaReutilizada){

			// A reused game got its events registered when it was first created, so it only
			// reinitialises its teams and players.
			PyronixPlugin.registrarEventos(partida);

		}
		else{

			partida.volverAPreinicializarEquiposYJugadores();

		}

		argumentos.addMensaje(String.format("<green>Se creo la partida con el ID:<gold> %s<green> con exito!", idAUsar));

		// The game becomes visible to lookups only after setup succeeds.
		partidas.put(idAUsar, partida);

	}

	/**
	 * Single-game mode always uses ID 0. Otherwise a preferred ID wins and leaves the reuse queue,
	 * except -1, which means no preference. Next comes the oldest freed ID, then the map size:
	 * with 0, 1 and 2 in use and none freed, the new game gets 3. An ID in use is skipped.
	 */
	private int crearOReusarID(Wrapper<Integer> preferencia) {

		if(!multiPartida){

			return 0;

		}

		int id = -1;

		if(preferencia.isPresent()){

			id = preferencia.get();

		}

		if(id == -1){

			id = idsAReusar.isEmpty() ? partidas.size() : idsAReusar.poll();

			// With IDs 0 and 2 in use, the size gives 2, which is taken, so the loop yields 3.
			while(partidas.containsKey(id))
				id++;

		}
		else{

			// A requested ID leaves the queue so it is not handed out twice; it is not checked
			// against games in use, because crear then reuses that game.
			idsAReusar.remove(id);

		}

		return id;

	}

	private Wrapper<J> filtrar(UUID uuid) {

		// Games are checked in map iteration order, and the first registry holding the UUID wins.
		for (P partida : partidas.values()) {

			Wrapper<J> jugador = partida.jugadorManager.get(uuid);

			if (jugador.isPresent()) {

				return jugador;

			}

		}

		return Wrapper.empty();

	}

}
