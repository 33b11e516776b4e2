/*
 * Sets the current time, in seconds, of a match's time manager. The optional id resolves the
 * match, which must exist and have reached the CREADA state. The first argument is parsed as
 * seconds, and the TIEMPO_MANAGER component is fetched from the match's component system and given
 * the value. Each failed check sends one red message to the sender and stops.
 */
package es.selrovel.base.comandos.base;

import es.selrovel.base.comandos.AbstractComandoBasePartida;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.juego.partida.tiempo.AbstractTiempoManager;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.wrapper.Wrapper;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ComandoSetTimer<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends AbstractComandoBasePartida<J, E, P> {

    public ComandoSetTimer(PyronixPlugin<J, E, P> plugin) {
        super(true, plugin);
    }

    @Override
    protected List<String> autoCompletarExtra(CommandSender sender, Command command, String label, Wrapper<Integer> id, List<String> args) {
        return List.of();
    }

    @Override
    protected void onCommandExtra(CommandSender sender, String label, Wrapper<Integer> idOptional, List<String> args) {
        Wrapper<P> partidaOptional = plugin.partidaManager.get(idOptional);

        // A missing id falls back to 0, and that value is only used in the messages below.
        int id = idOptional.getOrDefault(0);
        P partida = partidaOptional.get();

        // A null covers an id with no match; a match whose state is still before CREADA is
        // rejected with the same message.
        if(partida == null || !partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.CREADA)) {
            enviarMensaje(String.format("<red>No hay partida creada con el ID: <gold>%s", id), sender);
            return;
        }

        if(args.isEmpty()) {
            enviarMensaje("<red>Uso del comando /settimer id segundos", sender);
            return;
        }

        int segundos;
        try {
            // Only the first argument is read and any extras are ignored. Input such as "abc", or
            // "3000000000" (which overflows int), throws and shows the usage text. A negative
            // value such as "-5" parses and is passed on unchanged.
            segundos = Integer.parseInt(args.getFirst());
        } catch(NumberFormatException e) {
            enviarMensaje("<red>Uso del comando /settimer id segundos", sender);
            return;
        }

        // Returns null when this match's component system has no value under TIEMPO_MANAGER. The
        // target type picks the result type of getWithCast.
        AbstractTiempoManager<P> tiempoManager = partida.componentSystem.getWithCast(RegistrosBase.COMPONENTES.TIEMPO_MANAGER);

        if(tiempoManager == null) {
            enviarMensaje("<red>Error: El plugin no tiene registrado como componente TiempoManager", sender);
            return;
        }

        tiempoManager.setTiempoActual(segundos);

        enviarMensaje(String.format("<green>El timer de la partida Id %s se coloco en %s segundos", id, segundos), sender);
    }
}
