/*
 * Lazy value source that may be empty; set does nothing by default.
 */
package es.selrovel.base.registros.tipo;

import es.selrovel.util.IOpcionable;

public interface IRegistro<T> extends IOpcionable<T> {

    default void set(T t) {
        // Do Nothing
    }

}
