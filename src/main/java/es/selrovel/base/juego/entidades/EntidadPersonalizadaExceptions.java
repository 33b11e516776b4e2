/*
 * Holds an unchecked exception for a custom entity whose declared parent is not loaded.
 */
package es.selrovel.base.juego.entidades;

public class EntidadPersonalizadaExceptions {
  public static class EntidadPersonalizadaNoParentFoundException extends RuntimeException {
    public EntidadPersonalizadaNoParentFoundException(final String base, final String parent) {
      // The parent is passed twice because it fills two of the three placeholders.
      super(String.format("The Custom Entity %s has declared has parent %s but %s has not loaded!",
          base,
          parent,
          parent));
    }
  }
}
