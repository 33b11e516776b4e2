/*
 * Template for game-creation commands: the subclass parses the arguments into an Argumentos, and
 * this class passes that object and the same ID wrapper to partidaManager.crear, then flushes the
 * messages queued in it.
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

import org.bukkit.command.CommandSender;

public abstract class AbstractComandoCrearPartida<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends AbstractComandoBasePartida<J, E, P> {
    public AbstractComandoCrearPartida(PyronixPlugin<J, E, P> plugin) {
        super(false, plugin);
    }

    /**
     * Returning null stops creation, and nothing is sent from this class, so any error message
     * must come from the implementation.
     */
    public abstract Argumentos onCommandCrearPartida(CommandSender sender, String label, List<String> args);

    @Override
    protected final void onCommandExtra(CommandSender sender, String label, Wrapper<Integer> id, List<String> args) {
        Argumentos argumentosPartida = onCommandCrearPartida(sender, label, args);
        if (argumentosPartida == null) {
            return;
        }
        plugin.partidaManager.crear(id, argumentosPartida);
        argumentosPartida.enviarMensajes();
    }
}
