// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.scheduler.BukkitTask;

/** Tasks run only when the server ticks, in the order they were scheduled. */
public class Planificador {
    private final List<Tarea> tareas = new ArrayList<>();
    private long tickActual;

    private static final class Tarea implements BukkitTask {
        private final Runnable runnable;
        private final long periodo;
        private long siguiente;
        private boolean cancelada;

        private Tarea(Runnable runnable, long siguiente, long periodo) {
            this.runnable = runnable;
            this.siguiente = siguiente;
            this.periodo = periodo;
        }

        @Override
        public void cancel() { cancelada = true; }

        @Override
        public boolean isCancelled() { return cancelada; }
    }

    /** A delay below 1 runs on the next tick; a period below 1 runs once. */
    public static BukkitTask programar(Runnable runnable, long delay, long period) {
        Planificador planificador = Servidor.actual().planificador;
        Tarea tarea = new Tarea(runnable, planificador.tickActual + Math.max(1, delay), period);
        planificador.tareas.add(tarea);
        return tarea;
    }

    public void tick() {
        tickActual++;
        for (Tarea tarea : new ArrayList<>(tareas)) {
            if (tarea.cancelada || tarea.siguiente > tickActual) continue;
            if (tarea.periodo > 0) tarea.siguiente += tarea.periodo;
            else tarea.cancelada = true;
            try {
                tarea.runnable.run();
            } catch (RuntimeException e) {
                Servidor.actual().error("Task threw an exception", e);
            }
        }
        tareas.removeIf(t -> t.cancelada);
    }
}
