// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.event.block;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class SignChangeEvent extends CancellableEvent {
    private final Block block;
    private final Player player;
    private final List<Component> lines;

    public SignChangeEvent(Block block, Player player, List<Component> lines) {
        this.block = block;
        this.player = player;
        this.lines = lines;
    }

    public Block getBlock() { return block; }

    public Player getPlayer() { return player; }

    public List<Component> lines() { return lines; }
}
