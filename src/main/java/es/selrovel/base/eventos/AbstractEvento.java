package es.selrovel.base.eventos;

/**
 * <code>AbstractEvento</code> facilita la creación de un evento en nuestro plugin.
 * @see EventosManager
 */
public abstract class AbstractEvento {
}
