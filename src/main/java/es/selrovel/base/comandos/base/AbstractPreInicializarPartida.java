/*
 * Registers a command that pre-initializes a match: it builds an Argumentos bound to the sender,
 * passes it with the optional id to the match manager, and then sends whatever messages were
 * collected. It offers no extra tab completion.
 */
package es.selrovel.base.comandos.base;

import es.selrovel.base.comandos.AbstractComandoBasePartida;
import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.util.wrapper.Wrapper;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class AbstractPreInicializarPartida<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends AbstractComandoBasePartida<J, E, P> {

    public AbstractPreInicializarPartida(PyronixPlugin<J, E, P> plugin) {
        super(false, plugin);
    }

    @Override
    protected List<String> autoCompletarExtra(CommandSender sender, Command command, String label, Wrapper<Integer> id, List<String> args) {
        return List.of();
    }

    @Override
    protected void onCommandExtra(CommandSender sender, String label, Wrapper<Integer> id, List<String> args) {
        Argumentos argumentos = Argumentos.of(sender);

        plugin.partidaManager.preInicializar(id, argumentos);

        // Messages are sent only after preInicializar returns, so everything the manager wrote
        // into argumentos reaches the sender together.
        argumentos.enviarMensajes();
    }

}
