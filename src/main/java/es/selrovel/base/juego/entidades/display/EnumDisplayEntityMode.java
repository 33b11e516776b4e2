/*
 * Chooses when configured display entities spawn; onInit acts only on ON_INIT.
 */
package es.selrovel.base.juego.entidades.display;

public enum EnumDisplayEntityMode {
    ON_SPAWN,
    ON_INIT;
}
