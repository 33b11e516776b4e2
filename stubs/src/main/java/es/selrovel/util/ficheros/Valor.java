// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.ficheros;

import es.selrovel.util.util.EnumUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * One stored value (text when read from a file) with lenient readers. Lists are written {@code [a, b]}
 * and maps {@code [k: v]}; items are split at commas outside nested brackets, map items at their first
 * such colon.
 */
public class Valor {

    private final Object raw;

    private Valor(Object raw) {
        this.raw = raw;
    }

    public static Valor of(Object raw) {
        return raw instanceof Valor valor ? valor : new Valor(raw);
    }

    boolean isNull() {
        return raw == null;
    }

    public String asString() {
        return texto(raw);
    }

    public int asInt() {
        return asInt(0);
    }

    /** The value as an int, or {@code porDefecto} when it is null or not a number. */
    public int asInt(int porDefecto) {
        return numero(Number::intValue, texto -> {
            try {
                return Integer.parseInt(texto);
            } catch (NumberFormatException e) {
                return (int) Double.parseDouble(texto);
            }
        }, porDefecto);
    }

    public double asDouble() {
        return numero(Number::doubleValue, Double::parseDouble, 0d);
    }

    public float asFloat() {
        return numero(Number::floatValue, Float::parseFloat, 0f);
    }

    public boolean asBoolean() {
        if (raw instanceof Boolean booleano) {
            return booleano;
        }
        return raw instanceof String texto && texto.trim().equalsIgnoreCase("true");
    }

    /** The matching constant (names compared ignoring case), or null. */
    public <E extends Enum<E>> E asEnum(Class<E> clase) {
        if (clase.isInstance(raw)) {
            return clase.cast(raw);
        }
        return EnumUtil.valueOfSecure(clase, asString());
    }

    /** {@code funcion} applied to the text; null without calling it when there is no value. */
    public <R> R asCustom(Function<String, R> funcion) {
        return raw == null ? null : funcion.apply(asString());
    }

    public List<String> asStringList() {
        return items().map(Valor::texto).collect(Collectors.toCollection(ArrayList::new));
    }

    public String[] asStringArray() {
        return items().map(Valor::texto).toArray(String[]::new);
    }

    public Valor[] asArray() {
        if (raw instanceof Valor[] array) {
            return array;
        }
        return items().map(Valor::of).toArray(Valor[]::new);
    }

    public <T> List<T> asList(Function<Valor, T> funcion) {
        return items().map(item -> funcion.apply(Valor.of(item))).collect(Collectors.toCollection(ArrayList::new));
    }

    /** Items without a colon map to an empty value. */
    public Map<String, Valor> asMap() {
        Map<String, Valor> mapa = new LinkedHashMap<>();
        if (raw instanceof Map<?, ?> origen) {
            origen.forEach((clave, valor) -> mapa.put(String.valueOf(clave), Valor.of(valor)));
            return mapa;
        }
        items().map(Valor::texto).forEach(item -> {
            int dosPuntos = indiceEnNivelCero(item, ':', 0);
            if (dosPuntos < 0) {
                mapa.put(item.trim(), Valor.of(null));
            } else {
                mapa.put(item.substring(0, dosPuntos).trim(), Valor.of(item.substring(dosPuntos + 1).trim()));
            }
        });
        return mapa;
    }

    /** {@link #asMap()} as an element with id "" that rejects {@code add}. */
    public Elemento asUnmodifiableElemento() {
        return new Elemento("", asMap(), false);
    }

    @Override
    public String toString() {
        return String.valueOf(asString());
    }

    /** Text form used for reading and writing: enums by name, collections and maps inline. */
    static String texto(Object objeto) {
        if (objeto == null) {
            return null;
        }
        if (objeto instanceof Valor valor) {
            return texto(valor.raw);
        }
        if (objeto instanceof String texto) {
            return texto;
        }
        if (objeto instanceof Enum<?> constante) {
            return constante.name();
        }
        if (objeto instanceof Collection<?> coleccion) {
            return enCorchetes(coleccion.stream().map(Valor::texto));
        }
        if (objeto instanceof Object[] array) {
            return enCorchetes(Arrays.stream(array).map(Valor::texto));
        }
        if (objeto instanceof Map<?, ?> mapa) {
            return enCorchetes(mapa.entrySet().stream().map(e -> e.getKey() + ": " + texto(e.getValue())));
        }
        return String.valueOf(objeto);
    }

    private static String enCorchetes(Stream<String> items) {
        return items.map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
    }

    private <N> N numero(Function<Number, N> desdeNumero, Function<String, N> parser, N porDefecto) {
        if (raw instanceof Number numero) {
            return desdeNumero.apply(numero);
        }
        if (raw == null) {
            return porDefecto;
        }
        try {
            return parser.apply(asString().trim());
        } catch (NumberFormatException e) {
            return porDefecto;
        }
    }

    /** The items of a list value; a blank value has none and a scalar is a single item. */
    private Stream<?> items() {
        if (raw == null) {
            return Stream.empty();
        }
        if (raw instanceof Collection<?> coleccion) {
            return coleccion.stream();
        }
        if (raw instanceof Object[] array) {
            return Arrays.stream(array);
        }
        String texto = asString().trim();
        if (texto.isEmpty()) {
            return Stream.empty();
        }
        if (!texto.startsWith("[") || !texto.endsWith("]")) {
            return Stream.of(texto);
        }
        String interior = texto.substring(1, texto.length() - 1);
        List<String> partes = new ArrayList<>();
        int inicio = 0;
        int coma;
        while ((coma = indiceEnNivelCero(interior, ',', inicio)) >= 0) {
            partes.add(interior.substring(inicio, coma).trim());
            inicio = coma + 1;
        }
        String ultima = interior.substring(inicio).trim();
        if (!ultima.isEmpty() || !partes.isEmpty()) {
            partes.add(ultima);
        }
        return partes.stream();
    }

    private static int indiceEnNivelCero(String texto, char buscado, int desde) {
        int profundidad = 0;
        for (int i = desde; i < texto.length(); i++) {
            char c = texto.charAt(i);
            if (c == '[') {
                profundidad++;
            } else if (c == ']') {
                profundidad--;
            } else if (c == buscado && profundidad == 0) {
                return i;
            }
        }
        return -1;
    }
}
