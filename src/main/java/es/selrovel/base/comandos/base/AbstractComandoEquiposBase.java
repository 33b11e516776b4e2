/*
 * Implements the team command for one game by dispatching on the first argument: assign players,
 * randomise teams, list teams, clear them, or load and save scores. Each branch first requires the
 * game to exist. The assign, random and clear branches are also gated on the game's state through
 * haSuperadoOEstaEnEstado. Tab completion mirrors these sub-commands and offers asignar and random
 * only once the same check passes for PRE_INICIALIZADA.
 */
package es.selrovel.base.comandos.base;

import es.selrovel.base.comandos.AbstractComandoBasePartida;
import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.juego.puntuaciones.AbstractPuntuacionManager;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.wrapper.Wrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class AbstractComandoEquiposBase<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends AbstractComandoBasePartida<J, E, P> {
    public AbstractComandoEquiposBase(PyronixPlugin<J, E, P> plugin) {
        super(true, plugin);
    }

    @Override
    protected List<String> autoCompletarExtra(CommandSender sender, Command command, String label, Wrapper<Integer> id, List<String> args) {
        // With no typed arguments nothing is suggested. If the game is missing, an empty list is
        // returned instead.
        if (args.isEmpty()) {
            return null;
        }
        List<String> devolver = new ArrayList<>();
        Wrapper<P> partidaOptional = plugin.partidaManager.get(id);
        if (partidaOptional.isPresent()) {
            P partida = partidaOptional.get();
            // args.size() is the position being completed: 1 gives sub-command names, 2 gives
            // cargar and guardar but only after puntuaciones, and anything deeper gives nothing.
            switch (args.size()) {
                case 1 -> {
                    if (partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.PRE_INICIALIZADA)) {
                        devolver.addAll(List.of("asignar", "random"));
                    }
                    devolver.addAll(List.of("listar", "reset", "puntuaciones"));
                }
                case 2 -> {
                    if (args.getFirst().equals("puntuaciones")) {
                        devolver.addAll(List.of("cargar", "guardar"));
                    }
                }
                default -> {
                }
            }
        }

        return devolver;
    }

    @Override
    protected void onCommandExtra(CommandSender sender, String label, Wrapper<Integer> idOptional, List<String> args) {
        int size = args.size();
        int id = idOptional.getOrDefault(0);
        Wrapper<P> partidaOptional = plugin.partidaManager.get(idOptional);
        // The game must exist before the argument count is even checked, so a bare command for a
        // missing ID reports the missing game rather than the usage.
        if (partidaOptional.isEmpty()) {
            enviarMensaje(String.format("<red>No hay ninguna partida creada con el ID: <gold>%s", id), sender);
            return;
        }

        if (size == 0) {
            enviarMensaje(String.format("<red>Uso del comando: /%s <listar,asignar,reset>", label), sender);
            return;
        }

        String subComando = args.getFirst();
        P partida = partidaOptional.get();
        if (subComando.equals("asignar")) {
            // Assignment is refused once the state passes the INICIANDO check, and the sender is
            // pointed to /reset.
            if (partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIANDO)) {
                enviarMensaje("<red>No puedes asignar equipos en una partida Iniciada, use /reset <ID> antes", sender);
                return;
            }
            partida.meterJugadoresAEquipo();
            enviarMensaje("<green>Se asigno a los jugadores a los equipos correspondientes.", sender);
            return;
        }

        if (subComando.equals("random")) {
            if (partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIANDO)) {
                enviarMensaje("<red>No puedes asignar equipos en una partida Iniciada, use /reset <ID> antes", sender);
                return;
            }
            // random needs a numeric team count as its second argument, else the usage is shown. A
            // third argument of "confirm" sets the skip flag.
            if (args.size() < 2 || !esNumero(args.get(1))) {
                enviarMensaje("<red>Uso del comando /equipos random cantidadEquipo confirm", sender);
                return;
            }
            String cantidadEquipos = args.get(1);
            boolean saltar = args.size() >= 3 && args.get(2).equals("confirm");
            // For /equipos random 3 confirm, args is [random, 3, confirm], which gives a count of
            // 3 and saltar true; without confirm, saltar is false. The same Argumentos object
            // carries back any error raised by meterEquipoRandom.
            Argumentos argumentos = Argumentos.of(sender, Integer.parseInt(cantidadEquipos), saltar);
            partida.meterEquipoRandom(argumentos);
            if (argumentos.asError()) {
                argumentos.enviarMensajes();
                return;
            }
            enviarMensaje("<green>Se asigno a los jugadores a los equipos random.", sender);
        }

        // The random branch has no return, so control also reaches here. Each later test compares
        // against a different word, so only one branch ever acts.
        if (subComando.equals("listar")) {
            Collection<E> equipos = partida.equipoManager.getAll();
            // The text is built before the empty check. Each team adds a header with its
            // lowercased colour, one line per player name, and a blank separator line.
            StringBuilder stringBuilder = new StringBuilder();
            for (E equipo : equipos) {
                stringBuilder.append(String.format("<gold>#Equipo: %s\n", equipo.getColor().toString().toLowerCase()));
                for (J jugador : equipo.getJugadores()) {
                    stringBuilder.append(String.format("<blue>-%s\n", jugador.getMinecraftPlayer().getName()));
                }
                stringBuilder.append("\n");
            }
            if (equipos.isEmpty()) {
                enviarMensaje(String.format("<red>No hay ningun equipo en la partida con el ID: <gold>%s", id), sender);
                return;
            }
            enviarMensaje(String.format("<green>Aqui se muestran los equipos y sus jugadores:\n%s", stringBuilder), sender);
            return;
        }

        if (subComando.equals("reset")) {
            if (partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIADA)) {
                enviarMensaje(String.format("<red>La partida con el ID: <gold>%s <red>esta iniciada no puedes borrar equipos durante una partida", id), sender);
                return;
            }
            // Clearing requires at least one team. The confirmation is sent just before
            // borrarEquipos runs.
            if (partida.equipoManager.getAll().isEmpty()) {
                enviarMensaje(String.format("<red>En la partida con el ID: <gold>%s <red>no hay equipos", id), sender);
                return;
            }
            enviarMensaje(String.format("<green>Equipos reseteados para la partida con el ID: <gold>%s", id), sender);
            partida.borrarEquipos();
        }

        if (subComando.equals("puntuaciones")) {
            // A missing option becomes the empty string. The manager lookup and null check still
            // run, but neither load nor save is called and no message follows.
            String opcion = args.size() > 1 ? args.get(1) : "";
            AbstractPuntuacionManager<?> puntuacionManager = partida.componentSystem.get(RegistrosBase.COMPONENTES.PUNTUACIONES_MANAGER);
            if (puntuacionManager == null) {
                // The null case is reported using the plugin identifier from the static
                // PyronixPlugin.INSTANCE, not from the plugin field.
                enviarMensaje(String.format("<red>Este plugin %s no registra su PuntuacionManager", PyronixPlugin.INSTANCE.identificadorPlugin()), sender);
                return;
            }
            if (opcion.equals("cargar")) {
                // The confirmations are sent right after load or save returns, with no check of
                // any result.
                puntuacionManager.load();
                enviarMensaje("<green>Se mando a cargar las puntuaciones", sender);
            } else if (opcion.equals("guardar")) {
                puntuacionManager.save();
                enviarMensaje("<green>Se mando a guardar las puntuaciones", sender);
            }
        }
    }
}
