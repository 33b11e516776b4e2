// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.colecciones;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class ColeccionesUtil {

    private ColeccionesUtil() {
    }

    public static <K, V, K2, V2> Map<K2, V2> transformMap(Map<K, V> mapa,
                                                         Function<? super K, ? extends K2> funcionClave,
                                                         Function<? super V, ? extends V2> funcionValor) {
        Map<K2, V2> resultado = new LinkedHashMap<>();
        mapa.forEach((clave, valor) -> resultado.put(funcionClave.apply(clave), funcionValor.apply(valor)));
        return resultado;
    }

    public static <T, C extends Collection<T>> C toCollection(Collection<? extends T> origen, C destino) {
        destino.addAll(origen);
        return destino;
    }
}
