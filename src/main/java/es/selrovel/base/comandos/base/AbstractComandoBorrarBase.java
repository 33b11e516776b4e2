/*
 * Handles the delete-game command: it looks up the game by the optional ID through the plugin's
 * partidaManager, reports when none exists, and otherwise removes it and confirms. Tab completion
 * offers nothing beyond the base command.
 */
package es.selrovel.base.comandos.base;

import es.selrovel.base.comandos.AbstractComandoBasePartida;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.util.wrapper.Wrapper;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class AbstractComandoBorrarBase<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends AbstractComandoBasePartida<J, E, P> {
    public AbstractComandoBorrarBase(PyronixPlugin<J, E, P> plugin) {
        super(true, plugin);
    }

    @Override
    protected List<String> autoCompletarExtra(CommandSender sender, Command command, String label, Wrapper<Integer> id, List<String> args) {
        return null;
    }

    @Override
    protected void onCommandExtra(CommandSender sender, String label, Wrapper<Integer> idOptional, List<String> args) {
        // The wrapper's get() may hold null, and that is how a missing game is detected below. id
        // falls back to 0 only for the messages, while both lookup and removal use the original
        // wrapper.
        Wrapper<P> partidaOptional = plugin.partidaManager.get(idOptional);
        int id = idOptional.getOrDefault(0);
        P partida = partidaOptional.get();
        if (partida == null) {
            enviarMensaje(String.format("<red>No hay partida creada con el ID: <gold>%s", id), sender);
            return;
        }
        plugin.partidaManager.remove(idOptional);
        enviarMensaje(String.format("<green>Partida con ID: <gold>%s <green>borrada", id), sender);
    }
}
