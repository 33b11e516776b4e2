/*
 * Defines a keyed store of values. The default methods all build on getAll or getAllKeys, so
 * implementations only supply storage, lookup and removal.
 */
package es.selrovel.base.juego.partida;

import es.selrovel.util.wrapper.Wrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public interface IManager<K, V> {

    void add(K id, V value);

    Wrapper<V> get(K id);

    Collection<V> getAll();

    Collection<K> getAllKeys();

    default void forEach(Consumer<V> valueConsumer) {
        getAll().forEach(valueConsumer);
    }

    default boolean contains(K id) {
        return getAllKeys().contains(id);
    }

    void remove(K id);

    void removeAll();

    /**
     * Returns a new mutable ArrayList of matching values, so callers can change it without
     * touching the manager.
     */
    default List<V> filter(Predicate<? super V> predicate) {
        return getAll().stream()
                .filter(predicate)
                .collect(Collectors.toCollection(ArrayList::new));
    }

    default int size() {
        return getAll().size();
    }
}
