// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.util;

import java.util.function.Consumer;

public final class CastUtil {

    private CastUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object objeto) {
        return (T) objeto;
    }

    public static <T> void runIfInstance(Class<T> clase, Object objeto, Consumer<? super T> accion) {
        if (clase.isInstance(objeto)) {
            accion.accept(clase.cast(objeto));
        }
    }
}
