/*
 * Display kinds; the props factory builds nothing for NO_ESPECIFICADO.
 */
package es.selrovel.base.juego.entidades.display;

public enum EnumDisplayEntityType {
    BLOCK,
    ITEM,
    NO_ESPECIFICADO;
}
