/*
 * Holds one player's statistics as a map from StatKey to its AbstractStat; keys compare by id, so
 * there is at most one stat per id. A stat is created through its key's factory on the first add,
 * or by load from a stored element. save writes the player's name and each stat's value under its
 * key id. The typed accessors take a registry entry and resolve it to its StatKey on every call.
 */
package es.selrovel.base.stats;

import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.CastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;

public class PlayerStats {

    private final Map<StatKey<?, ?>, AbstractStat<?>> stats;
    private final UUID playerUUID;
    private final String playerName;

    public PlayerStats(UUID uuid) {
        this.stats = new HashMap<>();
        this.playerUUID = uuid;
        // The name is looked up once, at construction, and save writes it under "player".
        this.playerName = Bukkit.getOfflinePlayer(playerUUID).getName();
    }

    public void save(Elemento elemento) {
        elemento.add("player", playerName);

        for (Map.Entry<StatKey<?, ?>, AbstractStat<?>> entry : stats.entrySet()) {
            StatKey<?, ?> key = entry.getKey();
            AbstractStat<?> stat = stats.get(key);

            stat.save(key.getId(), elemento);
        }
    }

    /**
     * Every non-empty registry entry gets a new stat loaded from the element's value under the
     * stat's id, as save writes it; a stat the element lacks is left out.
     */
    public void load(Elemento elemento) {
        List<String> keys = RegistrosBase.STATS.getAllKeys();
        for (String key : keys) {
            IRegistro<StatKey<?, ?>> statRegistry = RegistrosBase.STATS.get(key);
            if (statRegistry.isEmpty()) continue;

            StatKey<?, ?> statKey = statRegistry.get();
            Valor valor = elemento.get(statKey.getId());
            if (valor == null) continue;

            AbstractStat<?> stat = statKey.createStat();

            stat.load(valor);

            stats.put(statKey, stat);
        }
    }

    public <T, S extends AbstractStat<T>> void add(IRegistro<StatKey<T, S>> keyRegistry, T input) {
        StatKey<T, S> key = keyRegistry.get();
        // computeIfAbsent builds the stat from the key's factory on first use, so for an IntStat
        // key add(key, 5) on a fresh player leaves the value at 5. The cast to S holds only if the
        // stat stored under this id was made by a matching key's factory or stored through set
        // with the same type.
        S stat = CastUtil.cast(stats.computeIfAbsent(key, k -> key.createStat()));
        stat.add(input);
    }

    public <T, S extends AbstractStat<T>> void set(IRegistro<StatKey<T, S>> keyRegistry, S stat) {
        StatKey<T,S> key = keyRegistry.get();
        // Replaces any stat already stored under the key's id.
        this.stats.put(key, stat);
    }

    public <T, S extends AbstractStat<T>> S get(IRegistro<StatKey<T, S>> keyRegistry) {
        StatKey<T, S> key = keyRegistry.get();
        // Returns null when the player has no stat for this key; unlike add, get never creates
        // one.
        return CastUtil.cast(stats.get(key));
    }

    public <T, S extends AbstractStat<T>> boolean has(IRegistro<StatKey<T, S>> keyRegistry) {
        StatKey<T, S> key = keyRegistry.get();
        return stats.containsKey(key);
    }

    /**
     * Maps each held stat's id to its stringSerialize text; stats that were never added, set or
     * loaded are absent.
     */
    public Map<String, String> toStringMap() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<StatKey<?, ?>, AbstractStat<?>> entry : stats.entrySet()) {
            map.put(entry.getKey().getId(), entry.getValue().stringSerialize());
        }

        return map;
    }
}
