/*
 * Keeps one boss bar in step with a custom entity's health and shows it to the players of that
 * entity's match. The constructor builds the bar from the entity's properties and shows it at
 * once. Each damage hit passed to update becomes a fraction of the configured maximum health.
 * Show, remove and playerReconnect add or drop players as viewers.
 */
package es.selrovel.base.juego.entidades;

import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.juego.partida.jugador.JugadorManager;

import net.kyori.adventure.bossbar.BossBar;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class BossBarEntidadPersonalizada {

    private final JugadorManager<?, ?, ?> jugadorManager;
    private final BossBar bossBar;
    private final EntidadPersonalizadaBase entity;
    /**
     * The configured maximum health, used as the divisor for every progress value.
     */
    private final float max;

    public BossBarEntidadPersonalizada(EntidadPersonalizadaBase entity) {
        PropiedadesEntidadPersonalizadaBase props = entity.props;
        this.entity = entity;
        this.max = props.getHealth();
        this.jugadorManager = entity.partida.jugadorManager;

        this.bossBar = props.bossBarBuilder().build(props.getName());
        show();
    }

    /**
     * Subtracts the final damage from the health before the hit, because the damage event fires
     * before the damage is applied. With max 20, health 10 and damage 4, the bar reads 6/20 = 0.3.
     * Returns true only when progress reaches exactly 0.
     */
    public boolean update(double damageAfterEvent) {
        LivingEntity mcEntity = (LivingEntity) entity.minecraftEntity;

        float vidaActualAntesDelDamage = (float) mcEntity.getHealth();
        float vidaActual = vidaActualAntesDelDamage - (float)damageAfterEvent;
        float progres = calculeProgress(vidaActual);

        bossBar.progress(progres);
        return progres == 0;
    }

    public void show() {
        for (AbstractJugador<?, ?, ?> jugador : jugadorManager.getAll()) {
            bossBar.addViewer(jugador.getMinecraftPlayer());
        }
    }

    public void remove() {
        for (AbstractJugador<?, ?, ?> jugador : jugadorManager.getAll()) {
            bossBar.removeViewer(jugador.getMinecraftPlayer());
        }
    }

    public void playerReconnect(Player player) {
        AbstractJugador<?, ?, ?> jugador = jugadorManager.get(player).get();
        if (jugador == null)
            return;

        bossBar.addViewer(jugador.getMinecraftPlayer());
    }

    /**
     * Negative health after an overkill hit is clamped to 0. For example, 5 health taking 15
     * damage gives -10/20, which is shown as 0.
     */
    private float calculeProgress(float actual) {
        return Math.max(actual / max, 0.0f);
    }
}
