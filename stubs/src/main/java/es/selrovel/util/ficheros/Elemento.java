// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.ficheros;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/** A named, insertion-ordered record of key to {@link Valor}; one entry of a {@link PyronixFile}. */
public class Elemento {

    public final String id;
    private final Map<String, Valor> valores;
    private final boolean modificable;

    protected Elemento(String id) {
        this(id, new LinkedHashMap<>(), true);
    }

    Elemento(String id, Map<String, Valor> valores, boolean modificable) {
        this.id = id;
        this.valores = valores;
        this.modificable = modificable;
    }

    public static Elemento empty(String id) {
        return new Elemento(id);
    }

    /** The stored value, or null when the key is absent or holds null. */
    public Valor get(String clave) {
        Valor valor = valores.get(clave);
        return valor == null || valor.isNull() ? null : valor;
    }

    /** The stored value, or {@code porDefecto} wrapped when there is none. */
    public Valor getOrDefault(String clave, Object porDefecto) {
        Valor valor = get(clave);
        return valor != null ? valor : Valor.of(porDefecto);
    }

    public void runAndGetIfExist(String clave, Consumer<Valor> accion) {
        Valor valor = get(clave);
        if (valor != null) {
            accion.accept(valor);
        }
    }

    /** Puts or replaces the value; a replaced key keeps its position. */
    public void add(String clave, Object valor) {
        if (!modificable) {
            throw new UnsupportedOperationException("Elemento no modificable: " + id);
        }
        valores.put(clave, Valor.of(valor));
    }

    public int size() {
        return valores.size();
    }

    Map<String, Valor> valores() {
        return Collections.unmodifiableMap(valores);
    }

    @Override
    public String toString() {
        return id + valores;
    }
}
