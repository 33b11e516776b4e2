/*
 * Keeps each player's PlayerStats in memory, keyed by UUID, and persists them to the player stats
 * file. load parses the file and builds one PlayerStats per stored id. save adds one element per
 * player and then serializes the file. Lookups by Player or SimpleJugador both end in the UUID
 * lookup.
 */
package es.selrovel.base.stats;

import es.selrovel.base.core.RutasBase;
import es.selrovel.base.juego.partida.jugador.SimpleJugador;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.PyronixFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class AbstractStatManager {

    private final PyronixFile file;
    private final Map<UUID, PlayerStats> stats;

    public AbstractStatManager() {
        stats = new HashMap<>();
        file = RutasBase.PLAYER_STATS;
        // Makes sure the stats file exists before load tries to parse it.
        file.crearSiNoExiste();
    }

    public void load() {
        file.parsear();
        List<String> uuids = file.getIds();
        for (String uuidString : uuids) {
            Elemento elemento = file.getElemento(uuidString);
            // Every stored id must be a UUID string; UUID.fromString throws on any other id, which
            // stops the rest of the load.
            UUID uuid = UUID.fromString(uuidString);
            PlayerStats playerStats = new PlayerStats(uuid);
            playerStats.load(elemento);
            // put replaces stats already held for the same UUID, so loading again overwrites
            // in-memory entries for players found in the file and leaves the others in place.
            stats.put(uuid, playerStats);
        }
    }

    public void save() {
        for (Map.Entry<UUID, PlayerStats> entry : stats.entrySet()) {
            UUID uuid = entry.getKey();
            Elemento elemento = Elemento.empty(uuid.toString());
            entry.getValue().save(elemento);
            file.agregarElemento(elemento);
        }

        // The file is serialized once, after every player's element has been added.
        file.serializar();
    }

    // Crea las estadisticas del jugador si aun no existen
    public PlayerStats get(UUID uuid) {
        return stats.computeIfAbsent(uuid, PlayerStats::new);
    }

    public PlayerStats get(Player player) {
        return get(player.getUniqueId());
    }

    public PlayerStats get(SimpleJugador simpleJugador) {
        return get(simpleJugador.getMinecraftPlayer());
    }
}
