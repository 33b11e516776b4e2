/*
 * Registry of entity actions; getKeyClass reports AccionEntidad and, unlike the block registry's,
 * is not final.
 */
package es.selrovel.base.registros;

import es.selrovel.base.juego.entidades.AccionEntidad;

public class RegistradorAccionesEntidadesBase extends RegistradorBase<AccionEntidad<?, ?, ?, ?>> {

    @Override
    public Class<?> getKeyClass() {
        return AccionEntidad.class;
    }
}
