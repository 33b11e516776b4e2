// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import standin.Planificador;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTask(Plugin plugin) {
        return runTaskTimer(plugin, 0, -1);
    }

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        return runTaskTimer(plugin, delay, -1);
    }

    /** A period below 1 runs once. */
    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        if (task != null) throw new IllegalStateException("Already scheduled");
        // The plugin is not passed on, so unlike Bukkit there is no check that it is enabled.
        return task = Planificador.programar(this, delay, period);
    }

    public synchronized void cancel() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        task.cancel();
    }

    public synchronized boolean isCancelled() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        return task.isCancelled();
    }
}
