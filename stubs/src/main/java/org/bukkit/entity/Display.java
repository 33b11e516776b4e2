// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.entity;

import org.bukkit.util.Transformation;
import org.joml.Matrix4f;

public interface Display extends Entity {
    void setTransformation(Transformation transformation);

    void setTransformationMatrix(Matrix4f matrix);

    void setInterpolationDuration(int duration);

    void setInterpolationDelay(int ticks);
}
