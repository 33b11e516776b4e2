/*
 * Teleports the sender to the spawn location of the world whose name is stored under the config
 * key "mundoNormal". Only operators who are players get past the checks.
 */
package es.selrovel.base.comandos.base;

import es.selrovel.base.comandos.AbstractComandoAvanzado;
import es.selrovel.base.core.PyronixPlugin;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ComandoSpawn extends AbstractComandoAvanzado {

    @Override
    public List<String> autoCompletarComando(CommandSender sender, Command command, String label, String[] args) {
        return List.of();
    }
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String @NotNull [] args) {

        if(!isOP(sender, true)) {
            return true;
        }

        if(!isPlayer(sender, true)) {
            return true;
        }

        String mundoID = PyronixPlugin.INSTANCE.getConfig().getString("mundoNormal");

        // A missing config key or an unloaded world ends the command silently, with no message to
        // the sender.
        if(mundoID == null) {
            return true;
        }

        World world = Bukkit.getWorld(mundoID);

        if(world == null) {
            return true;
        }

        // The cast relies on the isPlayer check above having returned true.
        Player player = (Player) sender;

        player.teleport(world.getSpawnLocation());
        enviarMensaje("<green>Te moviste al Spawm del mundo Normal.", sender);

        // Every path returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
