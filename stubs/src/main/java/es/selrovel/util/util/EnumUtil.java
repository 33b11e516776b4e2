// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.util;

public final class EnumUtil {

    private EnumUtil() {
    }

    /** The constant named {@code nombre} (trimmed, exact match first, then ignoring case), or null. */
    public static <E extends Enum<E>> E valueOfSecure(Class<E> clase, String nombre) {
        if (clase == null || nombre == null) {
            return null;
        }
        String buscado = nombre.trim();
        E[] constantes = clase.getEnumConstants();
        for (E constante : constantes) {
            if (constante.name().equals(buscado)) {
                return constante;
            }
        }
        for (E constante : constantes) {
            if (constante.name().equalsIgnoreCase(buscado)) {
                return constante;
            }
        }
        return null;
    }
}
