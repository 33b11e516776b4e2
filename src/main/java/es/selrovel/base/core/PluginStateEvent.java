/*
 * Sends three chat lines to every joining player, warning that the plugin is in development and
 * naming the plugin identifier and its stage. The lines are built once in the constructor, so
 * PyronixPlugin.INSTANCE must be set before this listener is created.
 */
package es.selrovel.base.core;

import es.selrovel.base.core.chat.ChatFormat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PluginStateEvent implements Listener {

    private final String[] mensajes;

    public PluginStateEvent(EnumPluginState pluginState) {
        mensajes = new String[] {
                String.format("<red>Atención: <gold>%s <red>se encuentra actualmente en desarrollo (estado: <yellow>%s<red>).",PyronixPlugin.INSTANCE.identificadorPlugin(), pluginState.name()), "<red>Algunas cosas todavía pueden cambiar mientras lo afinamos. ¡Gracias por probarlo!",
                "<red>Nos encantaría recibir tu feedback o reportes de bugs."
        };
    }

    /**
     * Bukkit calls LOWEST handlers first, so this notice goes out before other join listeners run.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        for(String mensaje : mensajes)  {
            player.sendMessage(ChatFormat.format(mensaje, false));
        }
    }
}
