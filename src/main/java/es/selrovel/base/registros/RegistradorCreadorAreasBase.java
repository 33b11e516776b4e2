/*
 * Registers area creators: each id maps to an AreaRegisty that wraps a function turning an
 * Area.Builder into an Area. getKeyClass reports Area, not AreaRegisty.
 */
package es.selrovel.base.registros;

import es.selrovel.base.juego.areas.Area;
import es.selrovel.base.juego.areas.AreaRegisty;
import es.selrovel.base.registros.tipo.IRegistro;

import java.util.function.Function;

public class RegistradorCreadorAreasBase extends RegistradorBase<AreaRegisty> {

    protected final IRegistro<AreaRegisty> registrarArea(String id, Function<Area.Builder, Area<?,?,?>> function) {
        AreaRegisty areaRegisty = AreaRegisty.of(function);
        // The AreaRegisty is built once here, and the supplier returns that same instance on every
        // call.
        return this.registrarElemento(id, () -> areaRegisty);
    }

    @Override
    public final Class<?> getKeyClass() {
        return Area.class;
    }
}
