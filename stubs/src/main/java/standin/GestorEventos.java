// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** Finds @EventHandler methods by reflection and calls them by priority, then by registration order. */
public class GestorEventos implements PluginManager {
    private record Manejador(Listener listener, Method metodo, EventHandler anotacion, long orden) {}

    private final List<Manejador> manejadores = new ArrayList<>();
    private long orden;

    /**
     * The plugin argument is not used, whereas Bukkit refuses to register for a plugin that is not
     * enabled.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> clase = listener.getClass(); clase != null; clase = clase.getSuperclass()) {
            for (Method metodo : clase.getDeclaredMethods()) {
                EventHandler anotacion = metodo.getAnnotation(EventHandler.class);
                if (anotacion == null || metodo.isBridge() || metodo.getParameterCount() != 1
                        || !Event.class.isAssignableFrom(metodo.getParameterTypes()[0])) continue;
                metodo.setAccessible(true);
                manejadores.add(new Manejador(listener, metodo, anotacion, orden++));
            }
        }
    }

    @Override
    public void unregisterAll(Listener listener) {
        manejadores.removeIf(m -> m.listener() == listener);
    }

    @Override
    public void callEvent(Event event) {
        List<Manejador> aLlamar = manejadores.stream()
                .filter(m -> m.metodo().getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing((Manejador m) -> m.anotacion().priority()).thenComparingLong(Manejador::orden))
                .toList();
        for (Manejador m : aLlamar) {
            if (m.anotacion().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            // A handler unregistered by an earlier one during this dispatch is skipped, whereas
            // Bukkit calls every listener it held when the event began.
            if (!manejadores.contains(m)) continue;
            try {
                m.metodo().invoke(m.listener(), event);
            } catch (InvocationTargetException e) {
                Servidor.actual().error("Could not pass event " + event.getEventName() + " to " + m.listener().getClass().getSimpleName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
