// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Recipe;

public interface Server {
    PluginCommand getPluginCommand(String name);

    boolean addRecipe(Recipe recipe);
}
