/*
 * Holds the unchecked exception thrown when an area has onlyTeamTick enabled but no team assigned.
 */
package es.selrovel.base.juego.areas;

public class AreaErrores {
  public static class MissingTeamForOnlyTeamTickAreaException extends RuntimeException {
    public MissingTeamForOnlyTeamTickAreaException() {
      super("onlyTeamTick is enabled, but no team has been assigned to the area.");
    }
  }
}
