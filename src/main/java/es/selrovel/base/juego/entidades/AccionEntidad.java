package es.selrovel.base.juego.entidades;

import es.selrovel.base.juego.entidades.contextos.EntityDamageContext;
import es.selrovel.base.juego.entidades.contextos.EntityDeathContext;
import es.selrovel.base.juego.entidades.contextos.EntityExplodeContext;
import es.selrovel.base.juego.entidades.contextos.EntityHitContext;
import es.selrovel.base.juego.entidades.contextos.EntityMountContext;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.util.ficheros.Elemento;

import org.bukkit.entity.Entity;

/**
 * Representa la base de la acción de una entidad customizada.
 * <p>
 * Si se quiere crear una acción nueva, extender de esta clase
 * e implementarla.
 * <p>
 * Se puede configurar el comportamiento escuchando por los eventos
 * que devuelven toda la información de contexto.
 *
 * @param <CE> Entidad customizada
 * @param <J>  Jugador
 * @param <E>  Equipo
 * @param <P>  Partida
 */
public abstract class AccionEntidad<CE extends EntidadPersonalizadaBase, J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> implements Cloneable
{
    /**
     * Configuration supplied through preInit; it is null until then.
     */
    protected Elemento args;

    /**
     * Inicialización por {@link Elemento}
     *
     * @param args {@link Elemento}
     */
    public final void preInit(Elemento args)
    {
        // args is stored before onInit runs, so onInit can already read the configuration.
        this.args = args;

        onInit();
    }

    /**
     * Se llama al finalizar {@link #preInit(Elemento)}
     */
    protected abstract void onInit();

    /**
     * Se ejecuta al explotar la entidad
     *
     * @param context {@link EntityExplodeContext}
     */
    public void onExplode(EntityExplodeContext<CE, J, E, P> context)
    {
    }

    /**
     * Se ejecuta al golpear con un proyectil lanzado por la entidad
     *
     * @param context {@link EntityHitContext}
     */
    public void onHit(EntityHitContext<CE, J, E, P> context)
    {
    }

    /**
     * Ejecutado cuando daña a otra entidad
     *
     * @param context {@link EntityDamageContext}
     */
    public void onDamage(EntityDamageContext<CE, J, E, P> context)
    {
    }

    /**
     * Ejecutado cuando un jugador mata a la entidad
     *
     * @param context {@link EntityDeathContext}
     */
    public void onDeath(EntityDeathContext<CE, J, E, P> context)
    {
    }

    /**
     * Ejecutado cuando se monta algo en la entidad
     *
     * @param context {@link EntityMountContext}
     */
    public void onMount(EntityMountContext<CE, J, E, P> context)
    {
    }

    /**
     * Ejecutado en el momento de spawnear la entidad
     *
     * @param entity {@link Entity}
     */
    public void onSpawm(Entity entity)
    {
    }

    /**
     * This is a shallow copy, so args and any objects referenced by subclass fields stay shared
     * with the original. EntidadPersonalizadaBase gives each custom entity its own copy made this
     * way.
     */
    @Override
    public AccionEntidad<?, ?, ?, ?> clone()
    {
        try
        {
            return (AccionEntidad<?, ?, ?, ?>) super.clone();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // This is reached only when cloning throws, and the caller then gets null.
        return null;
    }
}
