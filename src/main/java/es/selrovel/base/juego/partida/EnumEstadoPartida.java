package es.selrovel.base.juego.partida;

/*
 * Estado de la partida, sirve para saber
 * en que punto de la partida estamos
 */
public enum EnumEstadoPartida {
    NO_INICIALIZADA(0),
    PRE_INICIALIZADA(1),
    INICIALIZADA(2),
    CREADA(3),
    INICIANDO(4),
    INICIADA(5),
    /*
     * Estados finales
     */
    TERMINADA(-4),
    RESETEANDO(-5);

    private final int numeroEstado;

    EnumEstadoPartida(int ID) {
        this.numeroEstado = ID;
    }

    /**
     * The final states are negative, so they never count as having passed a started state. For
     * example, TERMINADA(-4) >= INICIADA(5) is false.
     */
    public boolean haSuperadoOEstaEnEstado(EnumEstadoPartida estado) {
        return this.numeroEstado >= estado.numeroEstado;
    }
}
