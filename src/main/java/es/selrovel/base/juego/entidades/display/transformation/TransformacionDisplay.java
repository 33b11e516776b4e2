/*
 * Template for per-tick display transformations. init binds the entity into entidadWrapper, and
 * transformar runs the pre hook, then the hook for the given type, then the post hook.
 */
package es.selrovel.base.juego.entidades.display.transformation;

import es.selrovel.base.juego.entidades.display.EnumDisplayEntityType;
import es.selrovel.util.wrapper.Wrapper;

import org.bukkit.entity.Display;

public abstract class TransformacionDisplay<T extends Display> {
    protected final Wrapper<T> entidadWrapper = Wrapper.emptyUnmodifiable();

    public final void init(T entidad){
        entidadWrapper.set(entidad);
    }

    public abstract void preTransformar();

    public abstract void transformarItem();

    public abstract void transformarBlock();

    public abstract void postTransformar();

    public final void transformar(EnumDisplayEntityType type){
        preTransformar();
        // Any other type, including NO_ESPECIFICADO or null, goes straight from the pre hook to
        // the post hook.
        if(type == EnumDisplayEntityType.BLOCK){
            transformarBlock();
        }else if(type == EnumDisplayEntityType.ITEM){
            transformarItem();
        }
        postTransformar();
    }

}
