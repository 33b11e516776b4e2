// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.command;

import java.util.List;

/** A command from plugin.yml. Without a tab completer of its own, an executor that is one completes. */
public final class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public String getUsage() { return usage; }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return executor instanceof TabCompleter completer ? completer.onTabComplete(sender, this, alias, args) : null;
    }
}
