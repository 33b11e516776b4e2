/*
 * Creates players and teams through creator functions that subclasses supply, and registers each
 * created object with the match's ResetManager so it is reset with the match. crearEquipo applies
 * the team creator to the color and the stored match, then preInicializarBase registers the team,
 * marks it initialized and runs the subclass hook. crearJugador registers each player right after
 * building it.
 */
package es.selrovel.base.juego.equipo;

import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.ResetManager;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.util.functional.function.Function3;

import java.util.function.BiFunction;

import org.bukkit.entity.Player;

/**
 * Una factoría para la creación de instancias de tipo {@link AbstractJugador} y {@link AbstractEquipo} y su correspondiente
 * registro en el {@link es.selrovel.base.juego.partida.ResetManager}.
 */
public abstract class AbstractPlayerTeamFactory
        <J extends AbstractJugador<J, E, P>,
        E extends AbstractEquipo<J, E, P>,
        P extends AbstractPartida<J, E, P>> {

    private final P partida;
    private final ResetManager resetManager;

    public AbstractPlayerTeamFactory(P partida) {
        this.partida = partida;
        resetManager = partida.resetManager;
    }

    public abstract Function3<Player, E, Boolean, J> creadorJugadores();

    public J crearJugador(Player player, E equipo, boolean anunciar) {
        J jugadorCreado = creadorJugadores().apply(player, equipo, anunciar);
        resetManager.agregarObjeto(jugadorCreado);
        return jugadorCreado;
    }

    public abstract BiFunction<EnumColor, P, E> creadorEquipos();

    public abstract void preInicializarEquipo(E equipo);

    public void preInicializarBase(E equipo) {
        // An already-initialized team returns here, so repeated calls neither register it twice
        // nor rerun the hook; AbstractEquipo.reset clears the flag, which allows a fresh pass
        // after a reset.
        if (equipo.isInitialized())
            return;
        resetManager.agregarObjeto(equipo);
        equipo.setInitialized(true);
        preInicializarEquipo(equipo);
    }

    public E crearEquipo(EnumColor color) {
        E equipoCreado = creadorEquipos().apply(color, partida);
        preInicializarBase(equipoCreado);
        return equipoCreado;
    }
}
