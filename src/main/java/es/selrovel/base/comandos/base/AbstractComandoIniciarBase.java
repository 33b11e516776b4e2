/*
 * Implements the start-game command: it finds the game by ID and requires it to pass the CREADA
 * check but not the INICIANDO one. It then builds extra Argumentos through an overridable hook and
 * calls preIniciar with them. Errors recorded in that object during preIniciar are sent instead of
 * the success message.
 */
package es.selrovel.base.comandos.base;

import es.selrovel.base.comandos.AbstractComandoBasePartida;
import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.util.wrapper.Wrapper;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class AbstractComandoIniciarBase<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends AbstractComandoBasePartida<J, E, P> {
    public AbstractComandoIniciarBase(PyronixPlugin<J, E, P> plugin) {
        super(true, plugin);
    }

    @Override
    protected List<String> autoCompletarExtra(CommandSender sender, Command command, String label, Wrapper<Integer> id, List<String> args) {
        return null;
    }

    /**
     * Override to parse extra start options; the default only wraps the sender. A null return is
     * tolerated, but preIniciar then receives null.
     */
    protected Argumentos onCommandIniciarExtra(CommandSender sender, String label, Wrapper<Integer> idOptional, List<String> args) {
        return Argumentos.of(sender);
    }

    @Override
    protected void onCommandExtra(CommandSender sender, String label, Wrapper<Integer> idOptional, List<String> args) {
        Wrapper<P> partidaOptional = plugin.partidaManager.get(idOptional);
        int id = idOptional.getOrDefault(0);
        P partida = partidaOptional.get();
        // A game that exists but fails the CREADA check is reported the same way as a missing one.
        if (partida == null || !partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.CREADA)) {
            enviarMensaje(String.format("<red>No hay partida creada con el ID: <gold>%s", id), sender);
            return;
        }

        if (partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIANDO)) {
            enviarMensaje(String.format("<red>Ya habia una partida iniciada en el ID: <gold>%s <red>resetea la partida antes.", id), sender);
            return;
        }
        Argumentos argumentosExtras = onCommandIniciarExtra(sender, label, idOptional, args);
        partida.preIniciar(argumentosExtras);
        // Errors are read only after preIniciar runs, so that call, not this method, must record
        // them in the object.
        if (argumentosExtras != null && argumentosExtras.asError()) {
            argumentosExtras.enviarMensajes();
            return;
        }
        enviarMensaje(String.format("<green>Partida con ID: <gold>%s <green>iniciada", id), sender);
    }
}
