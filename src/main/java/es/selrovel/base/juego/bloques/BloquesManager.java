/*
 * Runs a block-specific action when a player of a started match steps onto a new block whose
 * material has a registered action. On construction the manager loads the material-to-action map
 * and registers itself as a listener. reset lets each action clean up and then unregisters it.
 */
package es.selrovel.base.juego.bloques;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.util.EnumUtil;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Manager que maneja los bloques que son especiales y ejecutan eventos
 */
public class BloquesManager<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> implements Listener, IReseteable
{

    /**
     * Cache de los bloques registrados
     */
    private final Map<Material, IAccionBloque<J, E, P>> bloques;

    /**
     * Partida a la que pertenece el mapa
     */
    private final P partida;

    /**
     * La verificación del bloque se hace en este eje
     */
    private final int alturaDetecccion = -1;

    /**
     * @param partida Partida a la que pertenece el mapa
     */
    public BloquesManager(P partida)
    {
        this.partida = partida;

        // Registry keys are converted to Material values, and each action is cast to this match's
        // generic types.
        bloques = RegistrosBase.ACCIONES_BLOQUES.getElementos(clave -> EnumUtil.valueOfSecure(Material.class, clave),
                CastUtil::cast);

        PyronixPlugin.registrarEventos(this);
    }

    @EventHandler
    public final void onPlayerMoveEvent(PlayerMoveEvent event)
    {
        // Movement is ignored until the match state has reached INICIADA.
        if(!partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIADA))
            return;

        Location desde = event.getFrom();
        Location hacia = event.getTo();

        // Moves inside the same block are skipped, such as turning the head, so an action fires
        // once per block entered.
        if (Ubicacion.esMismoBloque(desde, hacia))
            return;

        J jugador = partida.jugadorManager.get(event.getPlayer()).get();

        // Players that are not part of this match get no action.
        if (jugador == null)
            return;

        // The destination is cloned so the event's own location is not altered. With the offset of
        // -1, a move to y=64.3 checks the block at y=63, the one under the feet.
        Location location = hacia.clone().add(0, alturaDetecccion, 0);
        Material material = location.getBlock().getType();

        // Materials without a registered action yield null, and nothing runs for them.
        IAccionBloque<J, E, P> accion = bloques.get(material);

        if (accion != null)
            accion.manejar(jugador, partida, location);
    }

    @Override
    public boolean reset(AbstractPartida<?, ?, ?> partida)
    {
        if(bloques != null)
            bloques.values().forEach(IAccionBloque::reset);

        // Unregistering here stops move events from reaching this manager after the match is
        // reset.
        PyronixPlugin.desregistrarEventos(this);

        return false;
    }
}
