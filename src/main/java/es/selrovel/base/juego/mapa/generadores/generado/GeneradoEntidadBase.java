/*
 * Shared base for anything spawned as an entity on a block. Subclasses supply generar, and init
 * spawns through it, marks the entity persistent, stops a living entity from despawning at a
 * distance or picking up items, and gives it a small upward push. The spawn point is the block's
 * corner shifted half a block in x and z, which is the block centre. sigueExistiendo and reset
 * load the entity's chunk before checking validity or removing it.
 */
package es.selrovel.base.juego.mapa.generadores.generado;

import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.util.CastUtil;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

/**
 * Un lugar que conoce la posición de la entidad y la genera.
 */
public abstract class GeneradoEntidadBase implements IGenerado {
    public Entity entity;
    protected final Location location;

    protected GeneradoEntidadBase (Ubicacion.BlockLocation blockLocation) {
        this.location = blockLocation.getMinecraftLocation ().add (0.5, 0, 0.5);
    }

    @Override
    public void init () {
        entity = generar ();
        entity.setPersistent (true);
        CastUtil.runIfInstance (LivingEntity.class, entity, livingEntity -> {

            livingEntity.setRemoveWhenFarAway (false);
            livingEntity.setCanPickupItems (false);
        });

        aplicarVectorY (entity);

    }

    @Override
    public boolean sigueExistiendo () {
        if (entity == null) {
            return false;
        }
        // The chunk is loaded first, so isValid is checked with the entity's area in memory.
        loadChunk ();
        return entity.isValid ();
    }

    @Override
    public Location getLocation () {
        if (entity == null) {
            return null;
        }
        return entity.getLocation ();
    }

    @Override
    public void reset () {
        if (entity != null) {
            loadChunk ();
            entity.remove ();
        }
    }

    @Override
    public String toString () {
        return entity.getUniqueId ().toString ();
    }

    protected void loadChunk () {
        // Before any spawn the entity is null, so the stored spawn location is used instead.
        Location ubicacion = entity != null ? entity.getLocation () : location;
        if (ubicacion != null) {
            ubicacion.getChunk ().load ();
        }
    }
    protected abstract  Entity generar();

    private void aplicarVectorY (Entity entidad) {
        Vector vector = new Vector ();
        // Only the Y component is set, 0.3 upward, while x and z stay 0.
        vector.setY (0.3);
        entidad.setVelocity (vector);
    }
}
