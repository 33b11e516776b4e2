/*
 * Maps player UUIDs to the players of one game in a HashMap. After each add, remove and removeAll
 * it logs the full player collection through DebugBridge. Lookups return a Wrapper that is empty
 * when the UUID is unknown.
 */
package es.selrovel.base.juego.partida.jugador;

import es.selrovel.base.core.DebugBridge;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.IManager;
import es.selrovel.util.wrapper.Wrapper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;

/**
 * Es el Trackeador de todos los players de una partida
 */
public class JugadorManager<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> implements IManager<UUID, J> {
    private final Map<UUID, J> players = new HashMap<>();

    @Override
    public void add(UUID uuid, J player) {
        // computeIfAbsent keeps the first player stored for a UUID. A second add with the same
        // UUID leaves the earlier player in place.
        players.computeIfAbsent(uuid, k -> player);
        debug();
    }

    @Override
    public Wrapper<J> get(UUID uuid) {
        return Wrapper.of(players.get(uuid));
    }

    public final Wrapper<J> get(Entity entity) {
        // A null entity gives an empty Wrapper instead of failing on getUniqueId.
        if(entity == null) {
            return Wrapper.empty();
        }
        return get(entity.getUniqueId());
    }

    @Override
    public Collection<J> getAll() {
        // Returns the map's live values view, so later adds and removes show through it.
        return players.values();
    }

    @Override
    public Collection<UUID> getAllKeys() {
        return players.keySet();
    }

    @Override
    public void remove(UUID uuid) {
        players.remove(uuid);
        debug();
    }

    @Override
    public void removeAll() {
        players.clear();
        debug();
    }

    public void debug() {
        DebugBridge.debug("JugadorManager", this::getAll);
    }
}
