/*
 * Wraps a supplier as a registry value that is read again on each get. A null supplier marks the
 * registry as empty, and get then returns null.
 */
package es.selrovel.base.registros.tipo;

import java.util.function.Function;
import java.util.function.Supplier;

public class Registro<T> implements IRegistro<T> {

    public static <T> IRegistro<T> empty() {
        // Emptiness is stored as a null supplier.
        return of(null);
    }

    public static <T> IRegistro<T> of(Supplier<T> supplier) {
        return new Registro<>(supplier);
    }

    public static <T, U> IRegistro<T> of(U objetoConstructor, Function<U, T> funcion) {
        // The function runs on every get, not at creation, so each call can build a new object.
        return new Registro<>(() -> funcion.apply(objetoConstructor));
    }

    public static <T> IRegistro<T> forVanilla(T vanillaObject) {
        // Each get returns the same instance that was passed in.
        return Registro.of(() -> vanillaObject);
    }

    private final Supplier<T> supplier;

    private Registro(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public boolean isEmpty() {
        return supplier == null;
    }

    @Override
    public T get() {
        if (isEmpty()) {
            return null;
        }
        return supplier.get();
    }

}
