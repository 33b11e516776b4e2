/*
 * Maps lowercase string ids to registry entries of type E. An entry can be built from a supplier,
 * from a function, or from a plain or weighted random set of other entries. Each registrar method
 * lowercases the id and calls checkId, which throws RegistroDuplicateException on a repeat, so ids
 * are case-insensitive and unique unless a subclass overrides checkId. Lookups lowercase their id
 * too and return Registro.empty() rather than null when nothing matches. The subclasses shown
 * register their entries in field initializers and report a representative type from getKeyClass.
 */
package es.selrovel.base.registros;

import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.registros.tipo.Registro;
import es.selrovel.base.registros.tipo.RegistroErrores;
import es.selrovel.base.registros.tipo.RegistroMultipleRandom;
import es.selrovel.base.registros.tipo.RegistroPesosRandom;
import es.selrovel.util.ficheros.Valor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class RegistradorBase<E> {

    /**
     * Created in the constructor, which runs before any subclass field initializer, so
     * registrations made in those initializers find the map ready.
     */
    private final Map<String, IRegistro<E>> ELEMENTOS;

    public RegistradorBase() {
        this.ELEMENTOS = new HashMap<>();
    }

    protected void checkId(String id) {
        if (this.ELEMENTOS.containsKey(id)) {
            throw new RegistroErrores.RegistroDuplicateException(id);
        }
    }

    protected IRegistro<E> registrarElemento(String identificador, Supplier<E> supplier) {
        // Lowercasing here and in get makes "Spawn" and "spawn" one id. Because checkId has
        // already rejected repeats, computeIfAbsent always stores a new entry here.
        String id = identificador.toLowerCase();
        this.checkId(id);
        return this.ELEMENTOS.computeIfAbsent(id, k -> Registro.of(supplier));
    }

    protected IRegistro<E> registrarElemento(String identificador, Function<String, E> funcion) {
        String id = identificador.toLowerCase();
        this.checkId(id);
        // Registro.of receives the id as given, not lowercased, while the map key is the lowercase
        // form.
        return this.ELEMENTOS.computeIfAbsent(id, k -> Registro.of(identificador, funcion));
    }

    protected IRegistro<E> registrarElementoRandom(String identificador, List<IRegistro<E>> registros) {
        String id = identificador.toLowerCase();
        this.checkId(id);
        return this.ELEMENTOS.computeIfAbsent(id, k -> RegistroMultipleRandom.of(registros));
    }

    protected IRegistro<E> registrarElementoRandom(String identificador, Map<IRegistro<E>, Integer> registrosPesos) {
        String id = identificador.toLowerCase();
        this.checkId(id);
        return this.ELEMENTOS.computeIfAbsent(id, k -> RegistroPesosRandom.of(registrosPesos));
    }

    protected IRegistro<E> registrarElemento(Enum<?> enumObject, Supplier<E> supplier) {
        return this.registrarElemento(enumObject.name(), supplier);
    }

    protected IRegistro<E> registrarElemento(Enum<?> enumObject, String suffix, Supplier<E> supplier) {
        return this.registrarElemento(getEnumIdWithSuffix(enumObject, suffix), supplier);
    }

    protected IRegistro<E> registrarElemento(Enum<?> enumObject, String suffix, Function<String, E> function) {
        return this.registrarElemento(getEnumIdWithSuffix(enumObject, suffix), function);
    }

    /**
     * The suffix comes first: suffix "x" with constant A gives "x-A", which registration and get
     * both lowercase to "x-a".
     */
    private String getEnumIdWithSuffix(Enum<?> enumObject, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(suffix);
        builder.append("-");
        builder.append(enumObject.name());
        return builder.toString();
    }

    public IRegistro<E> get(String identificador) {
        Objects.requireNonNull(identificador);

        // Returning the empty registro instead of null lets callers chain calls without a null
        // check.
        IRegistro<E> registroObtenido = this.ELEMENTOS.get(identificador.toLowerCase());
        if (registroObtenido != null) {
            return registroObtenido;
        }
        return Registro.empty();
    }

    public IRegistro<E> get(Enum<?> enumObject) {
        return this.get(enumObject.name());
    }

    public IRegistro<E> get(Valor identificador) {
        // A null Valor is looked up as the empty string rather than throwing.
        String valorString = identificador == null ? "" : identificador.asString();
        return this.get(valorString);
    }

    public IRegistro<E> getPorColorSuffix(String suffix, EnumColor color) {
        return this.get(getEnumIdWithSuffix(color, suffix));
    }

    public Map<String, IRegistro<E>> getElementos() {
        // Returns the live map, so changes made through it take effect directly and skip checkId.
        return ELEMENTOS;
    }

    public List<String> getAllKeys() {
        // A copy of the keys taken now; ids registered later do not appear in it.
        return List.copyOf(this.ELEMENTOS.keySet());
    }

    /**
     * Calls get() on every entry and applies both transforms. If two keys transform to the same K,
     * the one visited later in HashMap order wins.
     */
    public <K, V> Map<K, V> getElementos(Function<String, K> transformarClave, Function<E, V> transformarValor) {
        Map<String, IRegistro<E>> mapaElementos = this.getElementos();
        Map<K, V> mapaDevolver = new HashMap<K, V>();
        mapaElementos.forEach((clave, valor) -> {
            K claveTransformada = transformarClave.apply(clave);
            V valorTransformado = transformarValor.apply(valor.get());
            mapaDevolver.put(claveTransformada, valorTransformado);
        });
        return mapaDevolver;
    }

    public abstract Class<?> getKeyClass();

    public IRegistro<E> get(int indentificador) {
        // The number is looked up as its decimal string, so 5 finds the id "5".
        return this.get(Integer.toString(indentificador));
    }
}
