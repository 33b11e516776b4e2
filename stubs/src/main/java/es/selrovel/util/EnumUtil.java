// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util;

/** Same as {@link es.selrovel.util.util.EnumUtil}; kept because older callers import this one. */
public final class EnumUtil {

    private EnumUtil() {
    }

    public static <E extends Enum<E>> E valueOfSecure(Class<E> clase, String nombre) {
        return es.selrovel.util.util.EnumUtil.valueOfSecure(clase, nombre);
    }
}
