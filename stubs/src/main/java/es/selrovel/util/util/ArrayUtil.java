// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.util;

import java.lang.reflect.Array;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] createGenericArray(Class<?> tipoComponente, int longitud) {
        return (T[]) Array.newInstance(tipoComponente, longitud);
    }
}
