/*
 * Shared helpers for commands that both execute and tab-complete: sender checks, integer parsing,
 * formatted messaging and coordinate suggestions from the block the player looks at. In each check
 * the enviar flag controls only whether the explanatory message is sent. The one-argument
 * overloads always send it.
 */
package es.selrovel.base.comandos;

import es.selrovel.base.core.chat.ChatFormat;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Clase abstracta que añade mas funcionalidad a la autocompleteacion y la ejecucion de comandos
 */
public abstract class AbstractComandoAvanzado extends AbstractAutoCompletadorComando implements CommandExecutor {


    protected boolean isOP(CommandSender sender, boolean enviar){
        if (sender.isOp()) return true;
        enviarMensaje("<red>No tienes permisos para ejecutar este comando", sender, enviar);
        return false;
    }

    protected boolean isOP(CommandSender sender){
        return isOP(sender, true);
    }

    /**
     * Returns true in the rejecting case, when the sender is a command block, unlike isOP and
     * isPlayer, which return true when the sender passes.
     */
    protected boolean isCommandBlock(CommandSender sender, boolean enviar){
        if (sender instanceof BlockCommandSender){
            enviarMensaje("<red>Este comando no se puede ejecutar en bloques de comandos", sender, enviar);
            return true;
        }
        return false;
    }

    protected boolean isCommandBlock(CommandSender sender){
        return  isCommandBlock(sender, true);
    }

    protected boolean isPlayer(CommandSender sender, boolean enviar){
        if (sender instanceof Player){
            return true;
        }
        enviarMensaje("<red>Tienes que ser un Jugador para ejecutar esto.", sender, enviar);
        return false;
    }

    protected boolean isPlayer(CommandSender sender){
        return isPlayer(sender, true);
    }

    /**
     * Any parse failure gives false, including null or a value outside int range such as
     * 3000000000.
     */
    protected boolean esNumero(String supuestoNumero){
        try {
            Integer.parseInt(supuestoNumero);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    protected void enviarMensaje(String mensaje, CommandSender sender){
        enviarMensaje(mensaje, sender, true);
    }

    protected void enviarMensaje(String mensaje, CommandSender sender, boolean enviar){
        if (enviar) sender.sendMessage(ChatFormat.format(mensaje));

    }
    /**
     * Suggests one coordinate of the block targeted within distance 5. The index relative to
     * desde, modulo 3, picks X, Y or Z: with desde 1 and index 3 the result is 2, so Z. Indices
     * past hasta give an empty list.
     */
    protected List<String> autoCompletarCoordenadas(Player player, int desde, int indiceAutocompeltar, int hasta){
        if (indiceAutocompeltar > hasta) return List.of();

        int coord = indiceAutocompeltar - desde;
        Block targ = player.getTargetBlock(null, 5);
        return switch (coord%3){
            case 0 -> List.of(Integer.toString(targ.getX()));
            case 1 -> List.of(Integer.toString(targ.getY()));
            case 2 -> List.of(Integer.toString(targ.getZ()));
            default -> List.of();
        };
    }




}
