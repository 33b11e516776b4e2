/*
 * Keeps one display entity per block location and runs as a repeating task that calls each stored
 * transformation once per tick. add wraps a display with the transformation registered for its
 * block material. remove drops the map entry and deletes the entity from the world. reset stops
 * the timer and removes everything.
 */
package es.selrovel.base.juego.entidades;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.util.Ubicacion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Display;
import org.bukkit.scheduler.BukkitRunnable;

public class DisplayEntityManager extends BukkitRunnable implements IReseteable {

    /**
     * Concurrent map, so reset can remove entries while iterating the key set without a
     * ConcurrentModificationException.
     */
    private final Map<Ubicacion.BlockLocation, DisplayEntity<Display>> entidadesPorUbicacion = new ConcurrentHashMap<>();

    public DisplayEntityManager() {
        // First run comes 100 ticks after construction, then one run every tick.
        runTaskTimer(PyronixPlugin.INSTANCE, 100, 1);
    }

    @Override
    public boolean reset(AbstractPartida<?, ?, ?> partida) {
        // Cancels the timer before clearing, so no further tick runs over the emptied map.
        cancel();
        entidadesPorUbicacion.keySet().forEach(this::remove);
        return false;
    }

    private IRegistro<Transformacion<Display>> getTransformacion(Display display) {
        // Only block displays get a transformation, looked up by the material of the block they
        // show; other displays get null.
        if (display instanceof BlockDisplay block) {
            Material material = block.getBlock().getMaterial();
            return RegistrosBase.DISPLAY_TRANSFORMACIONES.get(material);
        }
        return null;
    }

    public void add(Location ubicacion, Display entity) {
        // The location is reduced to its block, so a second add in the same block overwrites the
        // earlier map entry.
        entidadesPorUbicacion.put(Ubicacion.BlockLocation.fromBukkit(ubicacion), DisplayEntity.of(getTransformacion(entity), entity));
    }

    public void remove(Ubicacion.BlockLocation ubicacion) {
        DisplayEntity<Display> displayEntity = entidadesPorUbicacion.remove(ubicacion);
        if (displayEntity != null) {
            displayEntity.entidad.remove();
        }
    }

    public void remove(Location ubicacion) {
        remove(Ubicacion.BlockLocation.fromBukkit(ubicacion));
    }

    @Override
    public void run() {
        entidadesPorUbicacion.values().forEach(displayEntity -> displayEntity.transformacion.ifPresent(transformacion -> transformacion.transformar()));
    }

}
