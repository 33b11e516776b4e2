/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package es.selrovel.base.juego.entidades;

public interface IEntidadAccion {

}
