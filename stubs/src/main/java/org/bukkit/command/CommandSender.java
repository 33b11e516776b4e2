// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    String getName();

    boolean isOp();

    void sendMessage(String message);
}
