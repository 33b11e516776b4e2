// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class PdcImpl implements PersistentDataContainer {
    private final Map<NamespacedKey, Object> datos = new LinkedHashMap<>();

    @Override
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object valor = datos.get(key);
        if (valor == null) return null;
        if (!type.getComplexType().isInstance(valor)) {
            throw new IllegalArgumentException("The value of " + key + " is no " + type.getComplexType().getSimpleName());
        }
        return type.getComplexType().cast(valor);
    }

    /**
     * The value is stored as given, without the conversion to the type's primitive form that Paper
     * applies.
     */
    @Override
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        datos.put(key, value);
    }

    public PdcImpl copia() {
        PdcImpl copia = new PdcImpl();
        copia.datos.putAll(datos);
        return copia;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PdcImpl otro && otro.datos.equals(datos);
    }

    @Override
    public int hashCode() { return datos.hashCode(); }

    @Override
    public String toString() { return datos.toString(); }
}
