// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.block.data.type;

import org.bukkit.block.data.Waterlogged;

public interface Slab extends Waterlogged {
    enum Type { TOP, BOTTOM, DOUBLE }

    Type getType();

    void setType(Type type);
}
