// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.block.data;

import org.bukkit.Axis;

public interface Orientable extends BlockData {
    Axis getAxis();

    void setAxis(Axis axis);
}
