// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
