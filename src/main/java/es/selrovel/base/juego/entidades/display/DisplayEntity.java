/*
 * Pairs a spawned display entity with the props it came from and drives an optional per-tick
 * transformation. The constructor takes the transformation from the props' registry entry and
 * binds it to the entity through init. Each tick then runs it for the props' type. When the entry
 * yields null, tick does nothing.
 */
package es.selrovel.base.juego.entidades.display;

import es.selrovel.base.juego.ITickable;
import es.selrovel.base.juego.entidades.display.transformation.TransformacionDisplay;
import es.selrovel.base.juego.entidades.display.types.DisplayEntityProps;
import es.selrovel.util.wrapper.Wrapper;

import org.bukkit.entity.Display;

public class DisplayEntity<T extends Display> implements ITickable {

    public static <T extends Display> DisplayEntity<Display> of(DisplayEntityProps<Display> props, T entidad){
        return new DisplayEntity<>(props, entidad);
    }

    private final Wrapper<TransformacionDisplay<Display>> transformacion = Wrapper.emptyUnmodifiable();
    public final DisplayEntityProps<T> props;
    public final T entidad;

    private DisplayEntity(DisplayEntityProps<T> props, T entidad){
        this.props = props;
        transformacion.set(props.transformacion.getOrDefault(null));
        this.entidad = entidad;

        transformacion.ifPresent(transfor -> transfor.init(entidad));
    }

    @Override
    public void tick() {
        transformacion.ifPresent(trans -> trans.transformar(props.type));
    }
}
