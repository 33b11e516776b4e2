/*
 * Base for changes to a Bukkit Display entity: init stores the entity in entidadWrapper, which
 * subclasses' transformar implementations can then read.
 */
package es.selrovel.base.juego.entidades.display;

import es.selrovel.util.wrapper.Wrapper;

import org.bukkit.entity.Display;

public abstract class TransformacionDisplay<T extends Display> {

    protected final Wrapper<T> entidadWrapper = Wrapper.emptyUnmodifiable();

    public final void init(T entidad) {
        this.entidadWrapper.set(entidad);
    }

    public abstract void transformar();

}
