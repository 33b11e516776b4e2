package es.selrovel.base.juego.equipo;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * Un fundido a negro de todos y cada uno de los jugadores de sus respectivos equipos.
 */
public class FundidoManager
        <J extends AbstractJugador<J,E,P>,
        E extends AbstractEquipo<J,E,P>,
        P extends AbstractPartida<J, E, P>>
        implements PyronixScheduler.PyronixTaskRunnable {
    /**
     * Each team's fade lasts until ticksFundido reaches FINAL (146), so run is invoked 147 times
     * per team, once per tick after the initial 20-tick delay.
     */
    public static final int MAX = 140;
    private static final int FINAL = MAX + 6;

    /**
     * Funciones del fundido, con una llamada opcional al terminar el fundido de todos los equipos.
     */
    public interface IFundidoNegro
            <J extends AbstractJugador<J,E,P>,
            E extends AbstractEquipo<J,E,P>,
            P extends AbstractPartida<J,E,P>>
            extends IFundidoEquipo<J,E,P>{
        default void alTerminarFundido(){}
    }

    /**
     * Keyed by game, so starting a new fade for a game cancels any fade already running for it.
     */
    private static Map<AbstractPartida<?,?,?>, PyronixScheduler.PyronixTask> tareasFundido = new HashMap<>();
    private static final int delayInicial = 20;
    private final P partida;
    private final IFundidoNegro<J,E,P> funciones;
    private E equipoActual;
    private Queue<E> equipos;

    /**
     * Hace un fundido a negro animado, equipo a equipo.
     *
     * @param partida la partida de la que va a hacer uso.
     * @param funcion la función que se ejecutará durante y despues del fundido.
     */
    public static
    <J extends AbstractJugador<J,E,P>,
     E extends AbstractEquipo<J,E,P>,
     P extends AbstractPartida<J,E,P>>
    void nuevo(P partida, IFundidoNegro<J,E,P> funcion) {
        new FundidoManager<>(partida, funcion);
    }

    private FundidoManager(P partida, IFundidoNegro<J,E,P> funciones) {
        this.partida = partida;
        this.funciones = funciones;
        // Teams are snapshotted here, and teams added later are not faded.
        equipos = new ArrayDeque<>(partida.equipoManager.getAll());
        // The task is stored first, so with no teams alTerminarFundido runs right here, inside the
        // constructor, and cancels it.
        agregarTarea(PyronixScheduler.runTaskTimer(delayInicial, 1, this));
        siguiente();
    }

    private int ticksFundido = 0;

    private void agregarTarea(PyronixScheduler.PyronixTask task) {
        cancelar();
        tareasFundido.put(partida, task);
    }

    private boolean cancelar() {
        PyronixScheduler.PyronixTask task = tareasFundido.remove(partida);
        if (task != null) {
            task.cancel();
            return true;
        }
        return false;
    }

    private void siguiente() {
        ticksFundido = 0;
        equipoActual = equipos.poll();
        if (equipoActual == null) {
            funciones.alTerminarFundido();
            this.cancelar();
        }
    }

    @Override
    public void run(PyronixScheduler.PyronixTask task) {
        if (equipoActual == null)
            return;

        // Freeze ticks grow by one each tick, and FINAL itself is applied before moving to the
        // next team.
        equipoActual.ejecutarFuncionTodosLosJugadores(player -> player.getMinecraftPlayer().setFreezeTicks(ticksFundido));

        if (ticksFundido >= FINAL) {
            equipoActual = null;
            siguiente();
            return;
        }

        // tick receives 0 to 145 for each team.
        this.funciones.tick(ticksFundido, equipoActual);

        ticksFundido++;
    }

    /**
     * Por defecto llama a alEmpezar en el tick 10 y a alTerminar en el tick 140 del fundido de cada equipo.
     */
    public interface IFundidoEquipo
            <J extends AbstractJugador<J,E,P>,
            E extends AbstractEquipo<J,E,P>,
            P extends AbstractPartida<J,E,P>> {
        /**
         * Both default hooks fall within 0 to 145, so each fires once per team.
         */
        default void tick(int tick, E equipoActual) {
            if (tick == 10) {
                alEmpezar(equipoActual);
                return;
            }
            if (tick == MAX)
                alTerminar(equipoActual);
        }
        default void alEmpezar(E equipo){}
        default void alTerminar(E equipo){}
    }
}
