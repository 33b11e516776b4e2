/*
 * Stores one value per Componente key in a HashMap and reads values back cast to the key's class.
 * Most public methods take an IRegistro, resolve its key with get(), and delegate to the
 * Componente overloads. The temporary variants schedule a task through PyronixScheduler. After the
 * given ticks, that task removes the value or applies destransformar to whatever value is current
 * then.
 */
package es.selrovel.base.componentes;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.util.util.CastUtil;

import java.util.HashMap;
import java.util.Map;

public class SistemaComponente {

    public static SistemaComponente create() {
        return new SistemaComponente();
    }

    /**
     * putAll accepts any Object, so a value whose type does not match its key's class only fails
     * when it is read through get.
     */
    private final Map<Componente<?>, Object> componentes = new HashMap<>();

    private SistemaComponente() {
    }

    public void putAll(Map<Componente<?>, Object> toAdd) {
        componentes.putAll(toAdd);
    }

    public Map<Componente<?>, Object> getAll() {
        // Returns the live map, so callers' changes to it change this system.
        return componentes;
    }

    private <T> void add(Componente<T> componente, T instancia) {
        componentes.put(componente, instancia);
    }

    public <T> void addTemporaly(IRegistro<Componente<T>> componente, T instancia, int ticks) {
        this.add(componente, instancia);

        // The removal does not check what is stored at that time, so a value put under the same
        // key in the meantime is removed as well.
        PyronixScheduler.runTaskLater(ticks, (task) -> {
            this.remove(componente);
        });
    }

    public final <T> boolean remove(IRegistro<Componente<T>> componente) {
        // True only when the key held a non-null value.
        return componentes.remove(componente.get()) != null;
    }

    public final <T> void add(IRegistro<Componente<T>> componente, T instancia) {
        this.add(componente.get(), instancia);
    }

    public final <T> T get(IRegistro<Componente<T>> componente) {
        return get(componente.get());
    }

    public final <T, R> R getWithCast(IRegistro<Componente<T>> componente) {
        // R is taken from the caller's target type, for example AbstractTiempoManager<P> in
        // ComandoSetTimer, so generic component types can be read without writing a cast.
        return CastUtil.cast(this.get(componente));
    }

    public final <T> T get(Componente<T> componente) {
        Object objeto = componentes.get(componente);

        // An absent key and a stored null both read as null.
        if(objeto == null) {
            return null;
        }

        // Class.cast throws ClassCastException if the stored object is not an instance of the
        // key's class.
        return componente.clase.cast(objeto);
    }

    public final <T> T getOrDefault(IRegistro<Componente<T>> componente, T defaultObject) {
        T objeto = get(componente);

        // The default is only returned and is never stored.
        return objeto == null ? defaultObject : objeto;
    }

    public final <T> void transform(IRegistro<Componente<T>> componenteSupplier, ITransformable<T> transformable) {
        // With no default, transformar receives null when the component is absent and must handle
        // it.
        transform(componenteSupplier.get(), transformable, null);
    }

    public final <T> void transform(IRegistro<Componente<T>> componenteSupplier, ITransformable<T> transformable, T pordefecto) {
        transform(componenteSupplier.get(), transformable, pordefecto);
    }

    public final <T> void transform(Componente<T> componente, ITransformable<T> transformable, T porDefecto) {
        T valor = this.get(componente);

        // For example, an absent key with porDefecto 5 and transformar x -> x * 2 stores 10.
        T aPasar = valor == null ? porDefecto : valor;

        // The result is stored even when it is null, and a stored null reads as absent afterwards.
        this.add(componente, transformable.transformar(aPasar));
    }

    /*
        Transforma el componente y, tras los ticks indicados, aplica destransformar sobre el valor actual
     */
    public <T> void transformTemporaly(IRegistro<Componente<T>> componenteSupplier, ITransformable<T> transformable, T porDefecto, int ticks) {
        transformTemporaly(componenteSupplier.get(), transformable, porDefecto, ticks);
    }

    public <T> void transformTemporaly(IRegistro<Componente<T>> componenteSupplier, ITransformable<T> transformable, int ticks) {
        transformTemporaly(componenteSupplier.get(), transformable, null, ticks);
    }

    public <T> void transformTemporaly(Componente<T> componente, ITransformable<T> transformable, T porDefecto, int ticks) {
        transform(componente, transformable, porDefecto);

        PyronixScheduler.runTaskLater(ticks, (tareaNoUsada) -> {
            // The value is read when the task fires. For example, a +3 transform on 10 stores 13;
            // if something sets 20 before the timer ends, a -3 destransformar leaves 17 rather
            // than 10.
            T actual = get(componente);

            // If the component was removed in the meantime, nothing is restored and the key stays
            // absent.
            if(actual == null) {
                return;
            }

            add(componente, transformable.destransformar(actual));
        });
    }

    @Override
    public String toString() {
        return String.format("{[SistemaComponente] %s}", componentes);
    }
}
