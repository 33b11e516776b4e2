/*
 * Registers display transformations, with GIRAR stored under "girar"; getKeyClass reports Display
 * itself rather than the transformation type.
 */
package es.selrovel.base.registros;

import es.selrovel.base.juego.entidades.display.transformation.GirarTransformationDisplay;
import es.selrovel.base.juego.entidades.display.transformation.TransformacionDisplay;
import es.selrovel.base.registros.tipo.IRegistro;

import org.bukkit.entity.Display;

public class RegistradorDisplayTransformacionesBase extends RegistradorBase<TransformacionDisplay<Display>>{
    
    public final IRegistro<TransformacionDisplay<Display>> GIRAR = this.registrarElemento("girar", GirarTransformationDisplay::new);

    @Override
    public Class<?> getKeyClass() {
        return Display.class;
    }

}
