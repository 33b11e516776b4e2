// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.util;

import es.selrovel.util.colecciones.IndexedMap;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomUtil {

    private RandomUtil() {
    }

    /** A random int between min and max, both included. */
    public static int getRandom(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    public static <T> T getRandomFromList(List<T> lista) {
        return lista.isEmpty() ? null : lista.get(ThreadLocalRandom.current().nextInt(lista.size()));
    }

    public static <T> T getRandomFromArray(T[] array) {
        return array.length == 0 ? null : array[ThreadLocalRandom.current().nextInt(array.length)];
    }

    public static <K, V> IndexedMap.IndexedEntry<K, V> getRandomFromIndexedMap(IndexedMap<K, V> mapa) {
        return mapa.isEmpty() ? null : mapa.get(ThreadLocalRandom.current().nextInt(mapa.size()));
    }
}
