// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.block.sign;

import java.util.List;

import net.kyori.adventure.text.Component;

public interface SignSide {
    List<Component> lines();

    Component line(int index);

    void line(int index, Component line);
}
