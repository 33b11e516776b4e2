/*
 * Reads boss bar settings from a configuration map and turns them into Adventure boss bars named
 * by the caller. The constructor overrides the defaults only for keys that are present. After
 * that, build can be called for any number of names, and every bar gets the same settings.
 */
package es.selrovel.base.juego.entidades;

import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.EnumUtil;

import java.util.Map;
import java.util.Set;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.ComponentLike;

public class BossBarBuilder {

    /**
     * Every built bar darkens the screen, and no configuration key changes this.
     */
    private final Set<BossBar.Flag> flags = Set.of(BossBar.Flag.DARKEN_SCREEN);
    
    private BossBar.Color color = BossBar.Color.PINK;
    private BossBar.Overlay overlay = BossBar.Overlay.PROGRESS;
    private float progress = 1;

    public BossBarBuilder(Valor valor) {
        Map<String, Valor> props = valor.asMap();
        if (props.containsKey("color")) {
            color = EnumUtil.valueOfSecure(BossBar.Color.class, props.get("color").asString());
        }
        if (props.containsKey("texture")) {
            // The "texture" key selects the overlay, which is the solid or notched style of the
            // bar.
            overlay = EnumUtil.valueOfSecure(BossBar.Overlay.class, props.get("texture").asString());
        }
        if (props.containsKey("progress")) {
            progress = props.get("progress").asFloat();
        }
    }

    public BossBar build(ComponentLike name) {
        return BossBar.bossBar(name, progress, color, overlay, flags);
    }
}
