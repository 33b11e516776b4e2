/*
 * Tracks a boss bar for each registered custom entity, keyed by the entity's UUID, through one
 * instance that is created when the class loads and registered as a listener. The static add and
 * remove methods go through that instance. Damage events update the matching bar, a bar that
 * reaches zero is removed after a delay, and player joins re-add viewers to every tracked bar.
 */
package es.selrovel.base.juego.entidades.bossbar;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class BossBarManager implements Listener {

    /**
     * Creating this instance runs the private constructor, which registers the event handlers
     * once.
     */
    private final static BossBarManager INSTANCE = new BossBarManager();

    private final Map<UUID, BossBarEntidadPersonalizada> entityBossBarMap = new HashMap<>();

    public static void add(EntidadPersonalizadaBase entidadPersonalizadaBase) {
        INSTANCE.__internal__add(entidadPersonalizadaBase);
    }

    public static void remove(EntidadPersonalizadaBase entidadPersonalizadaBase) {
        INSTANCE.__internal__remove(entidadPersonalizadaBase.minecraftEntity.getUniqueId());
    }

    private BossBarManager() {
        PyronixPlugin.registrarEventos(this);
    }

    /**
     * Hides the bar from the match's players before dropping the entry. An unknown UUID is
     * ignored, so a second removal does nothing.
     */
    private void __internal__remove(UUID uuid) {
        BossBarEntidadPersonalizada bossBar = this.get(uuid);

        if (bossBar == null)
            return;

        bossBar.remove();

        this.entityBossBarMap.remove(uuid);
    }

    /**
     * Building the bar already shows it to the match's players.
     */
    private void __internal__add(EntidadPersonalizadaBase entidadPersonalizadaBase) {
        this.entityBossBarMap.put(
                entidadPersonalizadaBase.minecraftEntity.getUniqueId(),
                new BossBarEntidadPersonalizada(entidadPersonalizadaBase)
        );
    }

    private BossBarEntidadPersonalizada get(UUID uuid) {
        return this.entityBossBarMap.get(uuid);
    }

    /**
     * MONITOR priority with ignoreCancelled means the bar reflects only damage that goes through,
     * after other listeners have settled the final amount.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public final void onDamage(EntityDamageEvent event) {
        UUID uuid = event.getEntity().getUniqueId();
        BossBarEntidadPersonalizada bossBar = this.get(uuid);

        if (bossBar == null)
            return;

        boolean dead = bossBar.update(event.getFinalDamage());

        if (dead) {
            // Removal is deferred, so the empty bar stays visible until the scheduled task hides
            // it and drops its entry.
            PyronixScheduler.runTaskLater(25L, task -> this.__internal__remove(uuid));
        }
    }

    @EventHandler
    public final void playerConnect(PlayerJoinEvent event) {
        INSTANCE.entityBossBarMap.values().forEach(bossBar -> bossBar.playerReconnect(event.getPlayer()));
    }

}
