/*
 * Reads a boss-bar style from a config Valor map and builds Adventure boss bars from it. Missing
 * keys keep the defaults: a pink bar, the progress overlay and full progress, and the
 * screen-darkening flag is always applied.
 */
package es.selrovel.base.juego.entidades.bossbar;

import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.EnumUtil;

import java.util.Map;
import java.util.Set;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.ComponentLike;

public class BossBarBuilder {

    /**
     * The same for every bar built, because no config key changes it.
     */
    private final Set<BossBar.Flag> flags = Set.of(BossBar.Flag.DARKEN_SCREEN);
    private BossBar.Color color = BossBar.Color.PINK;
    private BossBar.Overlay overlay = BossBar.Overlay.PROGRESS;
    /**
     * Adventure only accepts progress from 0 to 1, and 1 is a full bar.
     */
    private float progress = 1;

    /**
     * Only the keys "color", "texture" (which sets the overlay) and "progress" are read, and any
     * other key is ignored.
     */
    public BossBarBuilder(Valor valor) {
        Map<String, Valor> props = valor.asMap();

        if (props.containsKey("color")) {
            this.color = EnumUtil.valueOfSecure(BossBar.Color.class, props.get("color").asString());
        }

        if (props.containsKey("texture")) {
            this.overlay = EnumUtil.valueOfSecure(BossBar.Overlay.class, props.get("texture").asString());
        }

        if (props.containsKey("progress")) {
            this.progress = props.get("progress").asFloat();
        }
    }

    /**
     * Each call returns a new bar with the given name, so one builder can serve several entities.
     */
    public BossBar build(ComponentLike name) {
        return BossBar.bossBar(
                name,
                this.progress,
                this.color,
                this.overlay,
                this.flags
        );
    }
}
