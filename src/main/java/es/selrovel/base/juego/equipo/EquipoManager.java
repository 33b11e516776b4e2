package es.selrovel.base.juego.equipo;

import es.selrovel.base.core.DebugBridge;
import es.selrovel.base.core.exceptions.ExceptionManager;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.IManager;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.wrapper.Wrapper;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Administra y almacena equipos en una partida.
 */
public class EquipoManager
        <J extends AbstractJugador<J, E, P>,
        E extends AbstractEquipo<J, E, P>,
        P extends AbstractPartida<J, E, P>>
        implements IManager<EnumColor, E> {

    private Map<EnumColor, E> teams = new HashMap<>();


    /**
     * Intenta añadir el objeto si no está contenido en la colección.
     *
     * @param colorTeam   el color usado para asociar un equipo.
     * @param teamFactory la funcion a ejecutar para obtener el objeto.
     * @return el objeto contenido si existe, o uno por defecto especificado si no existe.
     */
    public final E addIfNotExists(EnumColor colorTeam, Function<EnumColor, E> teamFactory) {
        // The factory runs only when the color is absent, and an existing team is returned
        // untouched. A null from the factory stores nothing.
        E team = teams.computeIfAbsent(colorTeam, k -> teamFactory.apply(colorTeam));
        debug();
        return team;
    }

    /**
     * No usar. Indica error por código {@link UnsupportedOperationException}
     *
     * @param colorTeam el color usado para asociar un equipo.
     * @param team      el equipo a añadir.
     */
    @Override
    public void add(EnumColor colorTeam, E team) {
        // This always throws, so teams are added through addIfNotExists.
        throw new UnsupportedOperationException();
    }

    /**
     * Obtiene un equipo de forma segura
     *
     * @param color el color usado para asociar un equipo.
     * @return un wrapper con el equipo
     */
    @Override
    public Wrapper<E> get(EnumColor color) {
        return Wrapper.of(teams.get(color));
    }

    /**
     * Obtiene el equipo al que pertenece el jugador con UUID especificado.
     * <i>Solo se puede obtener un equipo en el que esté contenido un jugador.</i>
     *
     * @param playerUUID el UUID del jugador a buscar.
     * @return encontrado si existe el jugador, si no, {@link Wrapper} vacio.
     */
    public final Wrapper<E> get(UUID playerUUID) {
        // Scans every team. A player found in more than one team is passed to ExceptionManager,
        // unless that player is offline, in which case an empty wrapper is returned instead.
        Wrapper<E> wrapper = Wrapper.emptyUnmodifiable();

        List<E> equipos = filter(e -> {
            return e.jugadores.stream().anyMatch(player -> player.getMinecraftPlayer().getUniqueId().equals(playerUUID));
        });

        if (equipos.size() > 1) {
            Player player = Bukkit.getPlayer(playerUUID);
            if (player == null) return Wrapper.empty();
            ExceptionManager.throwSimpleException(RegistrosBase.ERRORES.PLAYER_IN_MORE_THAN_ONE_TEAM, Map.of("player", player.getName()));
        }

        // With a single match, or if ExceptionManager returns, the first team found is used.
        if (!equipos.isEmpty())
            wrapper.set(equipos.getFirst());

        return wrapper;
    }

    /**
     * Obtiene un jugador de un equipo con el valor especificado.
     * <i>Solo se puede obtener un jugador de un equipo en el que esté contenido.</i>
     *
     * @param playerUUID El UUID con el que se busca al jugador.
     * @return un wrapper con el jugador, sin jugador si no se encuentra.
     */
    public final Wrapper<J> getJugador(UUID playerUUID) {
        Wrapper<J> jugador = Wrapper.emptyUnmodifiable();
        // Stops at the first team holding a player with this UUID.
        for (E team : teams.values()) {
            for (J player : team.getJugadores()) {
                if (player.getMinecraftPlayer().getUniqueId().equals(playerUUID)) {
                    jugador.set(player);
                    break;
                }
            }
            if (jugador.isPresent())
                return jugador;
        }
        return jugador;
    }

    /**
     * Obtiene todos los equipos.
     * @return una colección con todos los equipos añadidos.
     */
    @Override
    public Collection<E> getAll() {
        // A live view of the map values, not a copy.
        return teams.values();
    }

    @Override
    public Collection<EnumColor> getAllKeys() {
        return teams.keySet();
    }

    /**
     * Elimina el equipo asociado al color indicado.
     *
     * @param color color a remover.
     */
    @Override
    public void remove(EnumColor color) {
        teams.remove(color);
        debug();
    }

    /**
     * Vacia la colección de equipos y borra los jugadores de cada equipo.
     */
    @Override
    public void removeAll() {
        // Players' slots are emptied before the teams are dropped.
        getAll().forEach(AbstractEquipo::borrarJugadores);
        teams.clear();
        debug();
    }

    /**
     * Reemplaza todos los equipos.
     *
     * @param teams un map de equipos.
     */
    public final void changeAll(Map<EnumColor, E> teams) {
        // Keeps the given map itself, so later changes to it show up here.
        this.teams = teams;
        debug();
    }

    public void debug() {
        // getAll is passed as a method reference rather than as its current result.
        DebugBridge.debug("EquipoManagher", this::getAll);
    }
}
