/*
 * Tracks one health boss bar per custom entity, keyed by the entity's UUID. Static add and remove
 * calls forward to a single private instance. That instance registers itself as an event listener
 * during class initialisation, so damage events update the matching bar and joining players are
 * offered every tracked bar. When a hit brings a bar to zero, removing the bar and its viewers is
 * scheduled for later instead of happening at once.
 */
package es.selrovel.base.juego.entidades;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.PyronixScheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class BossBarManager implements Listener {



    public static void add(EntidadPersonalizadaBase entidadPersonalizadaBase) {
        INSTANCE.__internal__add(entidadPersonalizadaBase);
    }

    public static void remove(EntidadPersonalizadaBase entidadPersonalizadaBase) {
        INSTANCE.__internal__remove(entidadPersonalizadaBase.minecraftEntity.getUniqueId());
    }

    /**
     * Built during class initialisation, which is also when the listener gets registered.
     */
    private static final BossBarManager INSTANCE = new BossBarManager();
    private final Map<UUID, BossBarEntidadPersonalizada> entityBossBarMap = new HashMap<>();

    private BossBarManager() {
        PyronixPlugin.registrarEventos(this);
    }


    /**
     * Removing an unknown UUID does nothing, so a delayed removal that runs after an explicit
     * remove is harmless.
     */
    private void __internal__remove(UUID uuid) {
        BossBarEntidadPersonalizada bossBar = get(uuid);
        if (bossBar == null)
            return;
        
        bossBar.remove();
        entityBossBarMap.remove(uuid);
    }
    private void __internal__add(EntidadPersonalizadaBase entidadPersonalizadaBase) {
        // A second add for the same entity replaces the map entry with a newly built bar.
        entityBossBarMap.put(entidadPersonalizadaBase.minecraftEntity.getUniqueId(), new BossBarEntidadPersonalizada(entidadPersonalizadaBase));
    }    
    
    private BossBarEntidadPersonalizada get(UUID uuid) {
        return entityBossBarMap.get(uuid);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public final void onDamage(EntityDamageEvent event) {
        // Fires, once the other listeners are done, for every damage left uncancelled, but only
        // entities in the map have a bar.
        UUID uuid = event.getEntity().getUniqueId();
        BossBarEntidadPersonalizada bossBar = get(uuid);
        
        if (bossBar != null) {
            // Passes the final damage, after the game's modifiers, so the bar tracks the health
            // the entity will actually have.
            boolean dead = bossBar.update(event.getFinalDamage());
            if (dead) {
                // Leave the bar visible briefly before removing it
                PyronixScheduler.runTaskLater(25l, task -> __internal__remove(uuid) );
            }
        }
    }
    /**
     * Each tracked bar asks its own player manager whether the joining player should become a
     * viewer.
     */
    @EventHandler()
    public final void playerConnect(PlayerJoinEvent event) {
        INSTANCE.entityBossBarMap.values().forEach(bossBar -> bossBar.playerReconnect(event.getPlayer()));
    }

}
