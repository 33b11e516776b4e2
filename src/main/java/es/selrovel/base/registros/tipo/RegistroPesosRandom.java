package es.selrovel.base.registros.tipo;

import es.selrovel.util.util.RandomUtil;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class RegistroPesosRandom<T> implements IRegistro<T> {

    public static <T> IRegistro<T> of(Map<IRegistro<T>, Integer> registrosPesos) {
        return new RegistroPesosRandom<>(registrosPesos);
    }

    /**
     * Keys are running totals of the weights. Only weights above zero are added, so keys strictly
     * increase and never overwrite each other: A=3 and B=5 give keys 3 and 8.
     */
    private final NavigableMap<Integer, IRegistro<T>> mapaPesos = new TreeMap<>();
    private int pesoTotal = 0;

    private RegistroPesosRandom(Map<IRegistro<T>, Integer> registrosPesos) {
        for (var parejaPeso : registrosPesos.entrySet()) {
            int peso = parejaPeso.getValue();
            if (peso <= 0) {
                continue;
            }
            IRegistro<T> registro = parejaPeso.getKey();
            if (registro.isEmpty()) {
                continue;
            }

            pesoTotal += peso;

            // Guardamos cada registro con el peso acumulado para poder
            // elegir uno al azar con ceilingEntry.
            mapaPesos.put(pesoTotal, registro);
        }
    }

    @Override
    public T get() {
        // Rolls start at 1, so each entry gets as many rolls as its weight; an empty map rolls 0.
        int dado = RandomUtil.getRandom(Math.min(1, pesoTotal), pesoTotal);
        // ceilingEntry picks the first total at or above the roll. With keys 3 and 8, rolls 1 to
        // 3 give A and rolls 4 to 8 give B. The result is null when no key is that high, as with
        // an empty map.
        var registroRandom = mapaPesos.ceilingEntry(dado);

        if (registroRandom == null) {
            return null;
        }

        return registroRandom.getValue().get();
    }

    @Override
    public boolean isEmpty() {
        return this.mapaPesos.isEmpty();
    }
}
