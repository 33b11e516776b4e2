package es.selrovel.base.juego.items;

import java.util.EnumSet;
import java.util.Set;

/**
 * <p>
 * Clase de información del estado de la ejecucción de una acción.
 * </p>
 * Se le meten estados y se verifica
 */
public class EstadoEjecuccion {

  /**
   * <p>
   * Los tipos de estados que puede contener la ejecucción.
   * </p>
   */
  public enum EnumEstadoEjecuccion {

    /**
     * Todo correcto.
     */
    OK,

    /**
     * No consume los objetos del jugador.
     */
    NO_CONSUMIR,

    /**
     * Estado no correcto
     */
    ERROR,

    /**
     * No se deberia de procesar, saltarse el código
     */
    NO_PROCESAR;

  }

  /**
   * Flags only accumulate and are independent, so OK and ERROR can both be set and nothing clears
   * a state once added.
   */
  private final Set<EnumEstadoEjecuccion> estados;

  public static EstadoEjecuccion create() {
    return new EstadoEjecuccion();
  }

  public EstadoEjecuccion() {
    this.estados = EnumSet.noneOf(EnumEstadoEjecuccion.class);
  }

  public void setOK() {
    this.estados.add(EnumEstadoEjecuccion.OK);
  }

  public void setNoConsumir() {
    this.estados.add(EnumEstadoEjecuccion.NO_CONSUMIR);
  }

  public void setError() {
    this.estados.add(EnumEstadoEjecuccion.ERROR);
  }

  public void setNoProcesar() {
    this.estados.add(EnumEstadoEjecuccion.NO_PROCESAR);
  }

  public boolean isOk() {
    return contiene(EnumEstadoEjecuccion.OK);
  }

  public boolean isNoConsumir() {
    return contiene(EnumEstadoEjecuccion.NO_CONSUMIR);
  }

  public boolean isError() {
    return contiene(EnumEstadoEjecuccion.ERROR);
  }

  public boolean isNoProcesar() {
    return this.contiene(EnumEstadoEjecuccion.NO_PROCESAR);
  }

  private boolean contiene(EnumEstadoEjecuccion estado) {
    return this.estados.contains(estado);
  }

  /**
   * True only while no set method has been called, which is not the same as isOk.
   */
  public boolean isEmpty() {
    return this.estados.isEmpty();
  }

  @Override
  public String toString() {
    return "{[EstadoEjecuccion] %s}".formatted(this.estados);
  }

}
