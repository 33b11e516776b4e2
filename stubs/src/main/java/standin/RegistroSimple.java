// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;

/** A registry of fixed values, found by their keys. */
public class RegistroSimple<T extends Keyed> implements Registry<T> {
    private final Map<NamespacedKey, T> valores = new LinkedHashMap<>();

    @SafeVarargs
    public RegistroSimple(T... valores) {
        for (T valor : valores) {
            this.valores.put(valor.getKey(), valor);
        }
    }

    @Override
    public T get(NamespacedKey key) { return valores.get(key); }

    @Override
    public NamespacedKey getKey(T value) { return value.getKey(); }
}
