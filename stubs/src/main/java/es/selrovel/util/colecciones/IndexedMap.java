// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.colecciones;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/** Insertion-ordered key/value entries reachable by index; keys may be null. */
public class IndexedMap<K, V> {

    private final List<IndexedEntry<K, V>> entradas = new ArrayList<>();

    private IndexedMap() {
    }

    /** Maps every entry of {@code origen}; when two keys map to the same key the later value wins. */
    public static <K, V, SK, SV> IndexedMap<K, V> of(Map<SK, SV> origen,
                                                     Function<? super SK, ? extends K> funcionClave,
                                                     Function<? super SV, ? extends V> funcionValor) {
        IndexedMap<K, V> mapa = new IndexedMap<>();
        origen.forEach((clave, valor) -> mapa.put(funcionClave.apply(clave), funcionValor.apply(valor)));
        return mapa;
    }

    private void put(K clave, V valor) {
        for (IndexedEntry<K, V> entrada : entradas) {
            if (Objects.equals(entrada.clave, clave)) {
                entrada.valor = valor;
                return;
            }
        }
        entradas.add(new IndexedEntry<>(this, clave, valor));
    }

    public boolean isEmpty() {
        return entradas.isEmpty();
    }

    public int size() {
        return entradas.size();
    }

    public IndexedEntry<K, V> get(int indice) {
        return entradas.get(indice);
    }

    public IndexedEntry<K, V> getFirst() {
        return entradas.isEmpty() ? null : entradas.get(0);
    }

    @Override
    public String toString() {
        return entradas.stream().map(e -> e.clave + "=" + e.valor).collect(Collectors.joining(", ", "{", "}"));
    }

    public static class IndexedEntry<K, V> {

        private final IndexedMap<K, V> mapa;
        private final K clave;
        private V valor;

        private IndexedEntry(IndexedMap<K, V> mapa, K clave, V valor) {
            this.mapa = mapa;
            this.clave = clave;
            this.valor = valor;
        }

        public K getKey() {
            return clave;
        }

        public V getValue() {
            return valor;
        }

        public void setValue(V valor) {
            this.valor = valor;
        }

        /** Removes this entry from the map it belongs to. */
        public void remove() {
            mapa.entradas.remove(this);
        }
    }
}
