/*
 * Keeps one boss bar per custom entity that shows its health as a fraction of the configured
 * maximum. The bar is built from the entity's properties and is shown to every player in the
 * entity's match as soon as this object is created. Damage updates move its progress, and a
 * reconnecting player is added back as a viewer.
 */
package es.selrovel.base.juego.entidades.bossbar;

import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.entidades.PropiedadesEntidadPersonalizadaBase;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.juego.partida.jugador.SimpleJugador;

import net.kyori.adventure.bossbar.BossBar;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class BossBarEntidadPersonalizada {

    private final AbstractPartida<?, ?, ?> partida;
    private final BossBar bossBar;
    private final EntidadPersonalizadaBase entity;
    /**
     * The configured health, read once at construction, which is the denominator of the progress
     * ratio.
     */
    private final float max;

    public BossBarEntidadPersonalizada(EntidadPersonalizadaBase entity) {
        PropiedadesEntidadPersonalizadaBase props = entity.props;

        this.entity = entity;
        this.max = props.getHealth();
        this.partida = entity.partida;
        this.bossBar = props.bossBarBuilder().build(props.getName());

        this.show();
    }

    /**
     * Runs from a damage event, so the entity's health is still the value before the hit and the
     * final damage is subtracted by hand. It returns true once the bar has dropped to zero.
     */
    public boolean update(double damageAfterEvent) {
        LivingEntity mcEntity = (LivingEntity) this.entity.minecraftEntity;
        float vidaActualAntesDelDamage = (float) mcEntity.getHealth();
        float vidaActual = vidaActualAntesDelDamage - (float) damageAfterEvent;
        float progres = this.calculeProgress(vidaActual);

        this.bossBar.progress(progres);

        return progres == 0.0f;
    }


    /**
     * Only players in the match when this runs become viewers.
     */
    public void show() {
        for (SimpleJugador jugador : partida.getAllSimplePlayersInGame()) {
            this.bossBar.addViewer(jugador.getMinecraftPlayer());
        }
    }

    public void remove() {
        for (SimpleJugador jugador : partida.getAllSimplePlayersInGame()) {
            this.bossBar.removeViewer(jugador.getMinecraftPlayer());
        }
    }

    /**
     * Resolves the joining Bukkit player to the match's player through the jugador manager and
     * adds that player's Minecraft player as a viewer again.
     */
    public void playerReconnect(Player player) {
        AbstractJugador<?, ?, ?> jugador = partida.jugadorManager.get(player).get();

        if (jugador == null)
            return;

        this.bossBar.addViewer(jugador.getMinecraftPlayer());
    }

    /**
     * Clamped at zero so overkill never gives a negative bar. For example, with max 40, health 10
     * and damage 15 the ratio is -5/40, which becomes 0.
     */
    private float calculeProgress(float actual) {
        return Math.max(actual / max, 0.0f);
    }

}
