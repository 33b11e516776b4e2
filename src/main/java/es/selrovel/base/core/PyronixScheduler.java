/*
 * Wraps the Bukkit scheduler so that each task body receives a PyronixTask handle it can use to
 * cancel itself. Each static method creates a handle, schedules a new BukkitRunnable on the server
 * thread under PyronixPlugin.INSTANCE, and returns the handle. Delays and periods are counted in
 * server ticks.
 */
package es.selrovel.base.core;

import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class PyronixScheduler {

    public static PyronixTask runTaskTimer(long delay, long period, PyronixTaskRunnable pyronixRunnable) {
        PyronixTask task = PyronixTask.of(pyronixRunnable);

        task.runTaskTimer(delay, period);

        return task;
    }

    /*
        Devuelve la version timer de la tarea, que se cancela tras maxTicks.
     */
    public static PyronixTask runTaskTimer(long delay, long period, long maxTicks, PyronixTaskRunnable pyronixRunnable) {
        PyronixTask task = runTaskTimer(delay, period, pyronixRunnable) ;

        // The limit counts from this call, not from the first run; with delay 20 and maxTicks 100,
        // the timer repeats for only about 80 ticks.
        runTaskLater(maxTicks, (cancelTask) -> {
            task.cancel();
        });


        return task;
    }

    public static PyronixTask runTaskLater(long delay, PyronixTaskRunnable pyronixRunnable) {
        PyronixTask task = PyronixTask.of(pyronixRunnable);

        task.runTaskLater(delay);

        return task;
    }

    public static PyronixTask runTask(PyronixTaskRunnable pyronixRunnable) {
        PyronixTask task = PyronixTask.of(pyronixRunnable);

        task.runTask();

        return task;
    }

    @FunctionalInterface
    public interface PyronixTaskRunnable {

        /**
         * The body receives its own handle, so a timer can stop itself with tarea.cancel().
         */
        void run(PyronixTask tarea);

    }

    public static class PyronixTask {

        private static PyronixTask of(PyronixTaskRunnable pyronixRunnable) {
            return new PyronixTask(pyronixRunnable);
        }

        private final PyronixTaskRunnable pyronixRunnable;
        /**
         * Stays null until one of the run methods schedules the task.
         */
        private BukkitTask bukkitTask;

        private PyronixTask(PyronixTaskRunnable pyronixRunnable) {
            this.pyronixRunnable = pyronixRunnable;
        }

        public void cancel() {
            // Does nothing before scheduling or after the task is already cancelled.
            if(bukkitTask == null || bukkitTask.isCancelled()) {
                return;
            }

            bukkitTask.cancel();
        }

        public boolean isCancelled() {
            // A task that was never scheduled counts as cancelled.
            return bukkitTask == null || bukkitTask.isCancelled();
        }

        private void runTaskTimer(long delay, long period) {
            // A new BukkitRunnable is built for each call because a BukkitRunnable can be
            // scheduled only once.
            BukkitRunnable runnable = createBukkitRunnable();

            bukkitTask = runnable.runTaskTimer(PyronixPlugin.INSTANCE, delay, period);
        }

        private void runTaskLater(long delay) {
            BukkitRunnable runnable = createBukkitRunnable();

            bukkitTask = runnable.runTaskLater(PyronixPlugin.INSTANCE, delay);
        }

        private void runTask() {
            BukkitRunnable runnable = createBukkitRunnable();

            bukkitTask = runnable.runTask(PyronixPlugin.INSTANCE);
        }

        private BukkitRunnable createBukkitRunnable() {
            return new BukkitRunnable() {

                @Override
                public void run() {
                    // Passes the outer handle rather than the BukkitRunnable, so the body only
                    // sees the PyronixTask API.
                    PyronixTask.this.pyronixRunnable.run(PyronixTask.this);
                }

            };
        }

    }

}
