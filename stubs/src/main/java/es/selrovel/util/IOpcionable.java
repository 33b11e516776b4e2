// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util;

public interface IOpcionable<T> {

    T get();

    boolean isEmpty();

    default T getOrDefault(T porDefecto) {
        if (isEmpty()) {
            return porDefecto;
        }
        T valor = get();
        return valor != null ? valor : porDefecto;
    }
}
