/*
 * Title-and-sound countdown that moves a match from INICIANDO to INICIADA. nuevaCuentaAtras builds
 * one and registers it with the match's reset manager, and the constructor schedules it only once
 * the match has reached CREADA. Each run shows one step: an intro title, then 5 down to 1, then
 * the start title, the callback and self-cancellation. A static map of tasks per match lets reset
 * cancel every countdown of that match at once.
 */
package es.selrovel.base.juego.partida;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.sonido.SonidoBase;
import es.selrovel.base.sonido.SonidoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CuentaAtras implements PyronixScheduler.PyronixTaskRunnable, IReseteable {
	/**
	 * Shared by all instances, so overlapping countdowns of one match are all found here.
	 */
	private static final Map<AbstractPartida<?, ?, ?>, List<PyronixScheduler.PyronixTask>> tareasCuentasAtras = new HashMap<>();
	/**
	 * Seven runs: 6 is the intro, 5 to 1 show numbers, and 0 starts the match.
	 */
	private final int maximoCuenta = 6;
	private int cuenta = maximoCuenta;
	private final AbstractPartida<?, ?, ?> partida;
	private final Runnable alTerminar;

	/**
	 * Indexed by cuenta - 1: 1 is green, 5 is light purple.
	 */
	private final String[] color = new String[] { "<green>", "<blue>", "<gray>", "<gold>",
			"<light_purple>" };

	/**
	 * In ticks; with the default 5 s delay the start falls at 100 + 6 × 29 = 274 ticks.
	 */
	private final int delayEntreEjecuciones = 29;

	private final IRegistro<SonidoBase> sonidoAJugar;
	private PyronixScheduler.PyronixTask tarea;

	/**
	 * Static, so the setter changes the start title for every later countdown.
	 */
	private static String tituloAJugar = "<gold>A Jugar!";

	public static void setTituloAJugar(String titulo) {
		tituloAJugar = titulo;
	}

	private static void alBorrarUnaPartida(AbstractPartida<?, ?, ?> partida) {
		cancelarTodas(partida);
		tareasCuentasAtras.remove(partida);
	}

	/**
	 * Cancelamos todas las cuentas atras que se esten ejecutando a la vez
	 */
	private static void cancelarTodas(AbstractPartida<?, ?, ?> partida) {
		List<PyronixScheduler.PyronixTask> tareas = tareasCuentasAtras.get(partida);
		if (tareas != null) {

			// Iterates a copy because borrarTarea removes from this same list.
			List.copyOf(tareas).forEach(tarea -> borrarTarea(partida, tarea));
		}
	}

	private static void borrarTarea(AbstractPartida<?, ?, ?> partida, PyronixScheduler.PyronixTask tarea) {
		List<PyronixScheduler.PyronixTask> tareas = tareasCuentasAtras.get(partida);
		if (tareas != null) {
			tarea.cancel();
			tareas.remove(tarea);
		}
	}

	public static void nuevaCuentaAtras(AbstractPartida<?, ?, ?> partida, Runnable alTerminar,
			IRegistro<SonidoBase> sonidoAJugar) {
		// Default of 5 seconds before the first run.
		nuevaCuentaAtras(partida, alTerminar, 5, sonidoAJugar);
	}

	public static void nuevaCuentaAtras(AbstractPartida<?, ?, ?> partida, Runnable alTerminar,
			int delayAntesDeEjecucion, IRegistro<SonidoBase> sonidoAJugar) {
		partida.resetManager.agregarObjeto(
				new CuentaAtras(partida, alTerminar, delayAntesDeEjecucion, sonidoAJugar));
	}

	private CuentaAtras(AbstractPartida<?, ?, ?> partida, Runnable alTerminar,
			int delayAntesDeEjecucion, IRegistro<SonidoBase> sonidoAJugar) {
		this.partida = partida;
		this.alTerminar = alTerminar;
		this.sonidoAJugar = sonidoAJugar;

		// Otherwise no task is scheduled, yet the object is still registered for reset.
		if (partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.CREADA)) {
			partida.setEstado(EnumEstadoPartida.INICIANDO);

			// The delay is given in seconds and converted at 20 ticks per second.
			this.tarea = PyronixScheduler.runTaskTimer(delayAntesDeEjecucion * 20L,
					this.delayEntreEjecuciones, this);

			tareasCuentasAtras.computeIfAbsent(partida, k -> new ArrayList<>()).add(this.tarea);
		}

	}

	@Override
	public void run(PyronixScheduler.PyronixTask task) {
		// A task cancelled elsewhere is just dropped from the map.
		if (task.isCancelled()) {
			borrarTarea(partida, this.tarea);
			return;
		}

		if (cuenta != maximoCuenta) {
			if (cuenta == 0) {
				partida.setEstado(EnumEstadoPartida.INICIADA);
				partida.enviarTitulo(tituloAJugar, "", 500, 1500, 500);
				SonidoManager.reproducirAudioATodosEnPartida(partida, sonidoAJugar, 1f, 1f);

				if (this.alTerminar != null)
					alTerminar.run();

				borrarTarea(partida, this.tarea);
			}

			// Skips the number once the task was cancelled at 0.
			if (!task.isCancelled()) {
				String numero = String.format("%s%s", color[cuenta - 1], cuenta);
				SonidoManager.reproducirAudioATodosEnPartida(partida,
						RegistrosBase.SONIDOS.get(cuenta), 1f, 1f);
				partida.enviarTitulo(numero, "", 250, 950, 250);
			}

		} else {
			SonidoManager.reproducirAudioATodosEnPartida(partida,
					RegistrosBase.SONIDOS.COMENZANDO_EN, 1f, 1f);
			partida.enviarTitulo("<red>Empezando en...", "", 350, 1000,
					100);
		}

		// Decremented after every run, including the intro.
		cuenta--;
	}

	@Override
	public boolean reset(AbstractPartida<?, ?, ?> partida) {
		cancelarTodas(partida);

		return false;
	}

	@Override
	public void resetCompleto(AbstractPartida<?, ?, ?> partida) {
		alBorrarUnaPartida(partida);
	}
}
