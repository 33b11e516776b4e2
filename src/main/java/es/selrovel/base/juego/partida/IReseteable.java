package es.selrovel.base.juego.partida;

public interface IReseteable {

    /**
     * Un reset simple devolviendo la clase al estado en el que empezó
     * @param partida clase partida asignada a la partida a resetear
     * @return true si esta reset se ha llevado a cabo
     */
    boolean reset(AbstractPartida<?,?,?> partida);

    /**
     * Optional deep reset. It does nothing unless overridden.
     */
    default void resetCompleto(AbstractPartida<?,?,?> partida) {}
}
