package es.selrovel.base.comandos;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Final prefix filtering is done here, so subclasses may return every candidate regardless of what
 * was typed.
 */
public abstract class AbstractAutoCompletadorComando implements TabCompleter {

    /**
     * Metodo a sobreescribr para definir el autocompletado de los argumentos del comando
     * @param sender quien envia el comando
     * @param command instancia del comando
     * @param label Cual es el nombre del comando utilizado
     * @param args Los argumentos ya escritos por el comando
     * @return Todos los argumentos que se autocompletaran
     */
    public abstract List<String> autoCompletarComando(CommandSender sender, Command command, String label, String[] args);

    @Override
    public final List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        
        List<String> autoCompleteComando = autoCompletarComando(sender, command, label, args);

        //Devuelve una lista con los autoCompletados que coincidan con lo que se haya escrito

        if (autoCompleteComando == null || args.length <= 0) return null;

        // Copied so the subclass list, which may be immutable, is never modified.
        List<String> autoCompletada = new ArrayList<String>(autoCompleteComando);
        // Case-sensitive prefix match on the last argument. With ["start","stop","reset"] and
        // "st", the result is ["start","stop"].
        autoCompletada.removeIf(el -> !el.startsWith(args[args.length-1]));
        return autoCompletada;
    }
}
