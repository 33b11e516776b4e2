/*
 * Spins a display about the vertical axis, building a new matrix on each transform call and
 * pushing it to the bound entity in the post hook.
 */
package es.selrovel.base.juego.entidades.display.transformation;

import org.bukkit.entity.Display;
import org.joml.Matrix4f;

public class GirarTransformationDisplay extends TransformacionDisplay<Display> {

    private final Matrix4f baseMatrix;

    private float angulo = 0.0F;
    private Matrix4f matrizRotada;

    public GirarTransformationDisplay() {
        this.baseMatrix = new Matrix4f().scale(1.0F);
    }

    @Override
    public void preTransformar() {
        // Adds about 0.0349 rad per call, so 180 calls make one full turn; the value keeps growing
        // and is never wrapped.
        angulo += (float) Math.toRadians(2);
    }

    @Override
    public void transformarItem() {
        matrizRotada = new Matrix4f().rotateY(angulo);
    }

    @Override
    public void transformarBlock() {
        matrizRotada = new Matrix4f(baseMatrix);
        float offset = 0.5f;
        // Translating to (0.5, 0.5, 0.5), rotating and translating back turns the block about its
        // centre instead of its corner.
        matrizRotada.translate(offset, offset, offset)
                .rotateY(angulo)
                .translate(-offset, -offset, -offset);
    }

    @Override
    public void postTransformar() {
        entidadWrapper.ifPresent(entidad -> {
            entidad.setTransformationMatrix(matrizRotada);
            // A delay of 0 and a duration of 1 blend from the previous matrix to each new one over
            // one step.
            entidad.setInterpolationDelay(0);
            entidad.setInterpolationDuration(1);
        });
    }
}
