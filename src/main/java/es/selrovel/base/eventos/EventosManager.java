/*
 * Routes events to listeners keyed by exact event class: agregarEscuchador registers a wrapped
 * consumer, and emitirEvento calls each listener of that class in registration order.
 */
package es.selrovel.base.eventos;

import es.selrovel.base.core.PyronixPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class EventosManager {

    private final PyronixPlugin plugin;

    private final Map<Class<? extends AbstractEvento>, List<Consumer<AbstractEvento>>> eventos = new HashMap<>();

    public EventosManager(PyronixPlugin plugin) {
        this.plugin = plugin;
    }

    public <T extends AbstractEvento> void emitirEvento(T evento) {
        List<Consumer<AbstractEvento>> lista = eventos.get(evento.getClass());
        if (lista == null) return;
        // Iterating a copy lets listeners register more listeners without breaking the loop;
        // lookup uses the exact runtime class, so superclass listeners don't fire.
        List.copyOf(lista).forEach(consumidor -> consumidor.accept(evento));
    }

    public <T extends AbstractEvento> void agregarEscuchador(Class<T> clase, Consumer<T> eventoConsumer) {
        // The cast keeps each typed consumer storable in the shared list.
        eventos.computeIfAbsent(clase, k -> new ArrayList<>())
                .add(evento -> eventoConsumer.accept(clase.cast(evento)));
    }

}
