// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.util;

import org.joml.AxisAngle4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** The stand-in shows only a display's turn, so only the left rotation is kept. */
public class Transformation {
    private final Quaternionf leftRotation;

    public Transformation(Vector3f translation, AxisAngle4f leftRotation, Vector3f scale, AxisAngle4f rightRotation) {
        this.leftRotation = new Quaternionf(leftRotation);
    }

    public Quaternionf getLeftRotation() { return leftRotation; }
}
