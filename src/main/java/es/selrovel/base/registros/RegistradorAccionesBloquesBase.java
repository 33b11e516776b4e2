/*
 * Registry of block actions; its final getKeyClass reports IAccionBloque.
 */
package es.selrovel.base.registros;

import es.selrovel.base.juego.bloques.IAccionBloque;

public class RegistradorAccionesBloquesBase extends RegistradorBase<IAccionBloque<?, ?, ?>>{

    @Override
    public final Class<?> getKeyClass() {
        return IAccionBloque.class;
    }
}
