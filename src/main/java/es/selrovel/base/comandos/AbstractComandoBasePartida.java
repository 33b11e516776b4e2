/*
 * Base for op-only match commands that take a match ID as first argument when the plugin manages
 * several matches. onCommand rejects command blocks and non-ops and requires a numeric ID in
 * multi-match mode. It then hands the remaining arguments and an optional ID to onCommandExtra.
 * autoCompletarComando suggests IDs for the first argument, in use or free depending on
 * idEnUsoAutocompletar, then appends what autoCompletarExtra returns. In single-match mode the ID
 * wrapper stays empty and no argument is stripped.
 */
package es.selrovel.base.comandos;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.util.wrapper.Wrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class AbstractComandoBasePartida<J extends AbstractJugador<J,E,P>, E extends AbstractEquipo<J,E,P>, P extends AbstractPartida<J,E,P>> extends AbstractComandoAvanzado{

    private final boolean idEnUsoAutocompletar;
    protected final PyronixPlugin<J,E,P> plugin;

    public AbstractComandoBasePartida(boolean idEnUsoAutocompletar, PyronixPlugin<J,E,P> plugin) {
        this.idEnUsoAutocompletar = idEnUsoAutocompletar;
        this.plugin = plugin;
    }

    protected abstract List<String> autoCompletarExtra(CommandSender sender, Command command, String label, Wrapper<Integer> id, List<String> argumentos);

    protected abstract void onCommandExtra(CommandSender sender, String label, Wrapper<Integer> id, List<String> argumentos);


    @Override
    public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (isCommandBlock(sender)) return true;
        if (!isOP(sender)) return true;

        boolean multiPartida = plugin.partidaManager.isMultiPartida();

        // In multi-match mode, input such as /cmd abc or a bare /cmd prints the usage and stops.
        if (multiPartida && (args.length == 0 || !esNumero(args[0]))){
            enviarMensaje(String.format("<red>Uso del comando: /%s <ID>", label), sender);
            return true;
        }

        Wrapper<Integer> id = Wrapper.empty();

        if (multiPartida) id = Wrapper.of(Integer.parseInt(args[0]));

        onCommandExtra(sender, label, id, quitarPrimerArgumento(args));

        // Always returns true, so Bukkit never shows the usage registered for the command.
        return true;
    }

    @Override
    public final List<String> autoCompletarComando(CommandSender sender, Command command, String label, String[] args) {

        // Non-ops get null, so they receive no suggestions at all.
        if (!isOP(sender, false)) return null;


        List<String> autoCompletar = new ArrayList<>();
        int size = args.length;

        boolean multiPartida = plugin.partidaManager.isMultiPartida();

        // ID suggestions appear only while the first argument is being typed.
        if (multiPartida && size == 1){
            if(idEnUsoAutocompletar){
                autoCompletar.addAll(listaIntegerString(plugin.partidaManager.getIdsEnUso()));
            }else {
                autoCompletar.addAll(listaIntegerString(plugin.partidaManager.getIdsLibres()));
            }
        }


        Wrapper<Integer> id = Wrapper.empty();

        // The ID is parsed only once a later argument is being typed, so while the ID itself is
        // typed autoCompletarExtra gets an empty wrapper.
        if (multiPartida && size > 1 && esNumero(args[0])) id = Wrapper.of(Integer.parseInt(args[0]));

        List<String> extra = autoCompletarExtra(sender, command, label, id, quitarPrimerArgumento(args));

        if (extra != null) autoCompletar.addAll(extra);

        return  autoCompletar;

    }

    private List<String> listaIntegerString(Collection<Integer> lista){
        return lista.stream().map(id -> Integer.toString(id)).toList();
    }

    /**
     * Drops the ID slot only in multi-match mode; an empty array gives an empty list.
     */
    private List<String> quitarPrimerArgumento(String... args) {
        List<String> argumentos = new ArrayList<>(List.of(args));

        if (argumentos.size()  > 0 && plugin.partidaManager.isMultiPartida()) argumentos.remove(0);
        return argumentos;
    }
}
