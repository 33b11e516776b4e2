/*
 * Registry that picks one of several inner registries at random on every get. Empty inner
 * registries are dropped when it is built.
 */
package es.selrovel.base.registros.tipo;

import es.selrovel.util.IOpcionable;
import es.selrovel.util.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public class RegistroMultipleRandom<T> implements IRegistro<T> {

    public static <T> IRegistro<T> of(List<IRegistro<T>> registros) {
        if (registros == null) {
            // A null list gives null, not an empty registry.
            return null;
        }
        // Copiamos la lista para no modificar la original al quitar los registros vacios.
        return new RegistroMultipleRandom<>(new ArrayList<>(registros));
    }

    private final List<IRegistro<T>> registros;

    private RegistroMultipleRandom(List<IRegistro<T>> registros) {
        // Empty inners are removed so a pick never lands on one; if every inner was empty, isEmpty
        // is true.
        registros.removeIf(IOpcionable::isEmpty);

        this.registros = registros;
    }

    @Override
    public T get() {
        // Each call draws again, so two gets can return values from different inners.
        return RandomUtil.getRandomFromList(registros).get();
    }

    @Override
    public boolean isEmpty() {
        return this.registros.isEmpty();
    }

}
