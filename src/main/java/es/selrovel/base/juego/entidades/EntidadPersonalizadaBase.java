package es.selrovel.base.juego.entidades;

import es.selrovel.base.juego.entidades.bossbar.BossBarBuilder;
import es.selrovel.base.juego.entidades.bossbar.BossBarManager;
import es.selrovel.base.juego.partida.AbstractPartida;

import org.bukkit.entity.Entity;

/**
 * Base de comportamiento para una entidad personalizada
 */
public abstract class EntidadPersonalizadaBase
{

    /**
     * Entidad de minecraft a la que pertenece
     */
    public final Entity minecraftEntity;

    /**
     * Propiedades de la entidad personalizada
     */
    public final PropiedadesEntidadPersonalizadaBase props;

    /**
     * Acción de la entidad, copiada de sus propiedades
     */
    public final AccionEntidad<?, ?, ?, ?> accion;

    /**
     * Partida a la que pertenece la entidad
     */
    public final AbstractPartida<?, ?, ?> partida;

    /**
     * Base entidad custom manager
     *
     * @param minecraftEntity {@link Entity}
     * @param partida         {@link AbstractPartida}
     * @param props           {@link PropiedadesEntidadPersonalizadaBase}
     */
    public EntidadPersonalizadaBase(Entity minecraftEntity, AbstractPartida<?, ?, ?> partida, PropiedadesEntidadPersonalizadaBase props)
    {
        this.props = props;
        this.partida = partida;
        this.minecraftEntity = minecraftEntity;

        // Each entity gets its own clone of the action, so state kept by an action is not shared
        // across entities built from the same props. The field is null when the props define no
        // action.
        this.accion = props.accionEntidad == null ? null : props.accionEntidad.clone();

        // This runs inside the constructor, so subclass fields are not yet initialised when
        // onSpawm and BossBarManager.add see this entity.
        onSpawn();
    }

    public abstract PropiedadesEntidadPersonalizadaBase getProps();

    /**
     * Acciones una vez la entidad se ha spawneado
     */
    private void onSpawn()
    {
        if (accion != null)
            accion.onSpawm(minecraftEntity);

        BossBarBuilder bossBarBuilder = props.bossBarBuilder();

        // Only entities whose props supply a builder get a boss bar.
        if (bossBarBuilder != null)
        {
            BossBarManager.add(this);
        }
    }

    @Override
    public String toString()
    {
        return "EntidadPersonalizada ID: " + props.id();
    }

}
