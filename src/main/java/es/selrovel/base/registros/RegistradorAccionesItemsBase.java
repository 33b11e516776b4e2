/*
 * Registry of item actions; its final getKeyClass reports AccionItem.
 */
package es.selrovel.base.registros;

import es.selrovel.base.juego.items.AccionItem;

public class RegistradorAccionesItemsBase extends RegistradorBase<AccionItem<?, ?, ?>> {

    @Override
    public final Class<?> getKeyClass() {
        return AccionItem.class;
    }
}
