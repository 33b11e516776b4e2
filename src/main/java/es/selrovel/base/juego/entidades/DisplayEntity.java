package es.selrovel.base.juego.entidades;

import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.util.wrapper.Wrapper;

import org.bukkit.entity.Display;

public class DisplayEntity<T extends Display> {

    /**
     * Builds the wrapper. If there is no registry entry (the manager passes null for any display
     * but a block display) or it holds no transformation, transformacion stays empty and the
     * manager's tick skips this display.
     */
    public static <T extends Display> DisplayEntity<T> of(IRegistro<Transformacion<Display>> transformacion, T entidad) {
        return new DisplayEntity<>(transformacion, entidad);
    }

    public final Wrapper<Transformacion<Display>> transformacion = Wrapper.emptyUnmodifiable();
    public final T entidad;

    private DisplayEntity(IRegistro<Transformacion<Display>> transformacion, T entidad) {
        //noinspection unchecked
        this.transformacion.set(transformacion == null ? null : (Transformacion<Display>) transformacion.getOrDefault(null));
        this.entidad = entidad;
        // Binds the display to its transformation before the manager can call transformar.
        this.transformacion.ifPresent(transfor -> transfor.init(entidad));
    }
}
