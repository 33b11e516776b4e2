// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.block.data.type;

import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.Waterlogged;

public interface Stairs extends Bisected, Directional, Waterlogged {
    enum Shape { STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT }

    Shape getShape();

    void setShape(Shape shape);
}
