/*
 * Spawns a custom entity described by a properties object and ties it to a match id. The factory
 * runs init, which calls generar to spawn the entity through props at the centred location. It
 * then stores partidaID in the entity's persistent data and, unless props disables entity
 * interactions, registers the entity with the given entity manager.
 */
package es.selrovel.base.juego.mapa.generadores.generado;

import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.entidades.EntityManager;
import es.selrovel.base.juego.entidades.PropiedadesEntidadPersonalizadaBase;
import es.selrovel.base.registros.RegistradorNameSpaceBase;
import es.selrovel.base.util.PersistentDataContainerUtil;
import es.selrovel.base.util.Ubicacion;

import org.bukkit.entity.Entity;
import org.bukkit.persistence.PersistentDataType;

public class GeneradoEntidadPersonalizada extends GeneradoEntidadBase {
    public static GeneradoEntidadPersonalizada of (Ubicacion.BlockLocation location, PropiedadesEntidadPersonalizadaBase props, EntityManager<? extends EntidadPersonalizadaBase> entityManager, int partidaID) {
        var generadoEntidad = new GeneradoEntidadPersonalizada (location, props);
        generadoEntidad.init();
        Entity entidad = generadoEntidad.entity;
        // A null entity makes the factory return null and skips both the tag and the manager
        // registration.
        if (entidad == null) {
            return null;
        }
        PersistentDataContainerUtil.setDataToHolder(entidad, RegistradorNameSpaceBase.ENTIDAD_PERSONALIZADA_PARTIDA, PersistentDataType.INTEGER, partidaID);

        if (!props.isDisableEntityInteractions ()) {
            entityManager.createEntityCustom (entidad, props);
        }
        return generadoEntidad;
    }


    /**
     * Used in generar, which the base class calls from init to spawn the entity.
     */
    private final PropiedadesEntidadPersonalizadaBase props;


    private GeneradoEntidadPersonalizada (Ubicacion.BlockLocation location, PropiedadesEntidadPersonalizadaBase props) {
        super (location);

        this.props = props;
    }

    @Override
    protected Entity generar () {
        return  props.spawn (location);
    }


}
