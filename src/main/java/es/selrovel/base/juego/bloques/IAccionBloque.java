/*
 * Contract for an action that runs when a player steps on a registered block. Implementers provide
 * the player-based manejar. The entity-based overload first resolves the entity to the match's
 * player.
 */
package es.selrovel.base.juego.bloques;

import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.util.wrapper.Wrapper;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public interface IAccionBloque<J extends AbstractJugador<J, E, P>,
        E extends AbstractEquipo<J, E, P>,
        P extends AbstractPartida<J, E, P>
        >
{
    /**
     * Looks up the player in the match by the entity's UUID.
     */
    private Wrapper<J> getJugador(P partida, Entity entidad)
    {
        return partida.jugadorManager.get(entidad.getUniqueId());
    }

    /**
     * The argument order here is entity, location, match, unlike the abstract method. Entities not
     * registered as players in the match are ignored.
     */
    default void manejar(Entity entidad, Location location, P partida)
    {
        Wrapper<J> optionalJugador = this.getJugador(partida, entidad);

        if (optionalJugador.isPresent())
            manejar(optionalJugador.get(), partida, location);
    }

    /**
     * Acción que se ejecuta al pisar el bloque asignado
     *
     * @param jugador Jugador
     */
    void manejar(J jugador, P partida, Location location);

    /**
     * Se ejecuta al resetear el manager de bloques
     */
    default void reset()
    {
    }
}
