/*
 * Keeps one display entity per block position and ticks all of them from a repeating scheduler
 * task that starts as soon as the manager is built. add spawns through the props and registers the
 * result. remove drops the entry and deletes the entity from the world. reset cancels the task and
 * removes every tracked entity.
 */
package es.selrovel.base.juego.entidades.display;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.juego.entidades.display.types.DisplayEntityProps;
import es.selrovel.base.util.Ubicacion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Display;

public class DisplayEntityManager implements PyronixScheduler.PyronixTaskRunnable {

    private final Map<Ubicacion.BlockLocation, DisplayEntity<Display>> entidadesPorUbicacion = new ConcurrentHashMap<>();
    private final PyronixScheduler.PyronixTask task = PyronixScheduler.runTaskTimer(100L, 1L, this);

    /**
     * Cancelling first stops ticks while entries are removed. Removing keys during keySet
     * iteration is allowed because the map is a ConcurrentHashMap. Nothing here restarts the task
     * afterwards.
     */
    public void reset(){
        task.cancel();
        entidadesPorUbicacion.keySet().forEach(this::remove);
    }

    public void add(Location location, DisplayEntityProps<Display> displayEntityProps){
        World world = location.getWorld();
        Display entityWorld = displayEntityProps.spawn(world, location);
        // A skipped spawn, such as props with no display id, leaves any entity already tracked in
        // this block untouched.
        if(entityWorld == null)
            return;
        // Keys are block positions, so a second add in the same block replaces the tracked entry,
        // and the earlier entity is removed first.
        remove(location);
        entidadesPorUbicacion.put(Ubicacion.BlockLocation.fromBukkit(location), DisplayEntity.of(displayEntityProps, entityWorld));
    }

    public void remove(Ubicacion.BlockLocation ubicacion){
        DisplayEntity<Display> displayEntity = entidadesPorUbicacion.remove(ubicacion);
        if(displayEntity != null){
            ubicacion.getMinecraftLocation().getChunk().load();
            displayEntity.entidad.remove();
        }
    }

    public void remove(Location ubicacion){
        remove(Ubicacion.BlockLocation.fromBukkit(ubicacion));
    }

    @Override
    public void run(PyronixScheduler.PyronixTask task) {
        entidadesPorUbicacion.values().forEach(DisplayEntity::tick);
    }

}
