/*
 * Base for per-tick display animations: init stores the entity, and each manager tick calls
 * transformar, which acts on it.
 */
package es.selrovel.base.juego.entidades;

import es.selrovel.util.wrapper.Wrapper;

import org.bukkit.entity.Display;

public abstract class Transformacion<T extends Display> {

    protected final Wrapper<T> entidadWrapper = Wrapper.emptyUnmodifiable();

    public final void init(T entidad) {
        entidadWrapper.set(entidad);
    }

    public abstract void transformar();

}
