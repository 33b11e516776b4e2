/*
 * Groups the unchecked exceptions thrown when an item context cannot be dispatched or executed: no
 * ItemManager instance, no execution state returned, no ItemPersonalizado or inventory ItemStack,
 * or a launch tried on a non-Lanzable ItemPersonalizado.
 */
package es.selrovel.base.juego.items.contextos;

public class ItemExecutionErrors {
  /**
   * The classes are static and nested, so callers can throw and catch them without an
   * ItemExecutionErrors instance.
   */
  public static class NoManagerException extends RuntimeException {
    /**
     * An explicit serialVersionUID fixes the serialized form instead of letting the JVM derive one
     * from the class structure.
     */
    private static final long serialVersionUID = -49770748875690125L;

    public NoManagerException() {
      super("Cant dispatch the ItemContext because cant find a valid ItemManager Instance");
    }
  }

  public static class NoExecutionState extends RuntimeException {
    private static final long serialVersionUID = 433216800720284743L;

    public NoExecutionState() {
      super("An item execution dont return any valid execution state");
    }
  }

  public static class NoItemPersonalizadoException extends RuntimeException {
    private static final long serialVersionUID = -5170022784660712935L;

    public NoItemPersonalizadoException() {
      super("Cant Execute Context because no ItemPersonalizado found");
    }
  }

  public static class NoItemStackException extends RuntimeException {
    private static final long serialVersionUID = 1761222334084595012L;

    public NoItemStackException() {
      super("Cant Execute Context because no ItemStack from player inv found");
    }
  }

  public static class NoItemPersonalizadoLanzableException extends RuntimeException {
    private static final long serialVersionUID = 1761222334084595012L;

    public NoItemPersonalizadoLanzableException() {
      super("Cant Launch a NON Lanzable ItemPersonalizado");
    }
  }

}
