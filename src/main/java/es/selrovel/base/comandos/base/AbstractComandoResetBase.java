/*
 * Implements the reset-game command: it finds the game by ID and, when the game is accepted, calls
 * its reset method and confirms.
 */
package es.selrovel.base.comandos.base;

import es.selrovel.base.comandos.AbstractComandoBasePartida;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.util.wrapper.Wrapper;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class AbstractComandoResetBase<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends AbstractComandoBasePartida<J, E, P> {
    public AbstractComandoResetBase(PyronixPlugin<J, E, P> plugin) {
        super(true, plugin);
    }

    @Override
    protected List<String> autoCompletarExtra(CommandSender sender, Command command, String label, Wrapper<Integer> id, List<String> args) {
        return null;
    }

    @Override
    protected void onCommandExtra(CommandSender sender, String label, Wrapper<Integer> idOptional, List<String> args) {
        Wrapper<P> partidaOptional = plugin.partidaManager.get(idOptional);
        P partida = partidaOptional.get();
        int id = idOptional.getOrDefault(0);

        // A game is accepted when it passes the CREADA check or is exactly in TERMINADA, so a
        // finished game can be reset even if the CREADA check alone fails for it. A missing or
        // rejected game gets the same no-game message, with the ID shown as 0 when none was given.
        if (partida == null || !(partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.CREADA) || partida.getEstado() == EnumEstadoPartida.TERMINADA)) {
            enviarMensaje(String.format("<red>No hay partida creada con el ID: <gold>%s", id), sender);
            return;
        }

        partida.reset();
        enviarMensaje(String.format("<green>Partida con el ID: <gold>%s <green>reseteada con exito!", id), sender);
    }
}
