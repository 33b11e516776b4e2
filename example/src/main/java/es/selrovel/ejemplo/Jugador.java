/*
 * Player type for the example, which adds behaviour only on death. The killer's team scores a
 * point and the killer's 'muertesHechas' stat grows. The dead player then becomes a spectator, and
 * the game checks whether only one team remains.
 */
package es.selrovel.ejemplo;

import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.juego.puntuaciones.AbstractPuntuacionManager;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.wrapper.Wrapper;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Jugador extends AbstractJugador<Jugador, Equipo, Partida> {

    public Jugador(Player player, Equipo equipo, boolean anunciar) {
        super(player, equipo, anunciar);
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void setearPropiedadesComienzo() {
    }

    /**
     * Un punto y una muerte en las estadisticas para quien mata; quien muere pasa a espectador.
     */
    @Override
    public void alMorir(Wrapper<Jugador> killer, Location ubicacionMuerte) {
        Partida partida = equipo.partida;
        AbstractPuntuacionManager<?> puntuaciones = partida.componentSystem.get(RegistrosBase.COMPONENTES.PUNTUACIONES_MANAGER);
        // When the killer wrapper is empty nobody scores and no stat changes.
        killer.ifPresent(asesino -> {
            // One point per kill, credited to the killer's team colour in the current round.
            puntuaciones.sumarActual(asesino.getEquipo().getColor(), 1);
            // MUERTES is registered as 'muertesHechas', so this counts kills made by the killer.
            Ejemplo.estadisticas.get(asesino).add(RegistrosEjemplo.ESTADISTICAS.MUERTES, 1);
        });
        // Spectator status is set before comprobarFinal, which counts only teams with players
        // outside spectator mode.
        partida.plugin.partidaManager.addSpectator(partida.ID.get(), getMinecraftPlayer());
        partida.comprobarFinal();
    }

    @Override
    protected void resetExtra() {
    }
}
