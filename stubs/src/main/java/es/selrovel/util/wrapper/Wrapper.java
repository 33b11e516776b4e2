// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.wrapper;

import java.util.function.Consumer;

/**
 * Mutable holder of one nullable value; empty means null. Unmodifiable wrappers are write-once:
 * they accept a set while empty and reject one once they hold a value.
 */
public class Wrapper<T> {

    private T valor;
    private final boolean modificable;

    private Wrapper(T valor, boolean modificable) {
        this.valor = valor;
        this.modificable = modificable;
    }

    public static <T> Wrapper<T> of(T valor) {
        return new Wrapper<>(valor, true);
    }

    public static <T> Wrapper<T> empty() {
        return new Wrapper<>(null, true);
    }

    public static <T> Wrapper<T> ofUnmodifiable(T valor) {
        return new Wrapper<>(valor, false);
    }

    public static <T> Wrapper<T> emptyUnmodifiable() {
        return new Wrapper<>(null, false);
    }

    public T get() {
        return valor;
    }

    public void set(T valor) {
        if (!modificable && this.valor != null) {
            throw new UnsupportedOperationException("Wrapper no modificable ya tiene valor");
        }
        this.valor = valor;
    }

    public boolean isPresent() {
        return valor != null;
    }

    public boolean isEmpty() {
        return valor == null;
    }

    public T getOrDefault(T porDefecto) {
        return valor != null ? valor : porDefecto;
    }

    public Wrapper<T> ifPresent(Consumer<? super T> accion) {
        if (valor != null) {
            accion.accept(valor);
        }
        return this;
    }

    public Wrapper<T> ifEmpty(Runnable accion) {
        if (valor == null) {
            accion.run();
        }
        return this;
    }

    @Override
    public String toString() {
        return "Wrapper[" + valor + "]";
    }
}
