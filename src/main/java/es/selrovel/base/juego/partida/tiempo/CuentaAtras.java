package es.selrovel.base.juego.partida.tiempo;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.sonido.SonidoBase;
import es.selrovel.base.sonido.SonidoManager;
import es.selrovel.base.util.TitleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Sound;
import org.bukkit.SoundCategory;

public class CuentaAtras implements PyronixScheduler.PyronixTaskRunnable, IReseteable {

	/**
	 * Shared by all instances and keyed by match, so one reset cancels every countdown of that
	 * match.
	 */
	private static final Map<AbstractPartida<?, ?, ?>, List<PyronixScheduler.PyronixTask>> tareasCuentasAtras = new HashMap<>();

	private final int maximoCuenta = 6;
	/**
	 * Starting at 6 gives one "Empezando en..." run, then 5 down to 1, then the start at 0.
	 */
	private int cuenta = maximoCuenta;

	private final AbstractPartida<?, ?, ?> partida;
	private final Runnable alTerminar;
	private final String[] color = new String[] { "<green>", "<blue>", "<gray>", "<gold>", "<light_purple>" };
	/**
	 * Ticks between runs.
	 */
	private final int delayEntreEjecuciones = 29;
	private final IRegistro<SonidoBase> sonidoAJugar;

	private PyronixScheduler.PyronixTask tarea;

	// Títulos por defecto

	private static String tituloAJugar = "<gold>A Jugar!";

	public static void setTituloAJugar(String titulo) {
		CuentaAtras.tituloAJugar = titulo;
	}

	private static void alBorrarUnaPartida(AbstractPartida<?, ?, ?> partida) {
		cancelarTodas(partida);
		tareasCuentasAtras.remove(partida);
	}

	private static void cancelarTodas(AbstractPartida<?, ?, ?> partida) {
		List<PyronixScheduler.PyronixTask> tareas = tareasCuentasAtras.get(partida);
		if (tareas != null) {
			// Iterates over a copy because borrarTarea removes entries from the live list.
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

	public static void nuevaCuentaAtras(AbstractPartida<?, ?, ?> partida, Runnable alTerminar, IRegistro<SonidoBase> sonidoAJugar) {
		CuentaAtras.nuevaCuentaAtras(partida, alTerminar, 5, sonidoAJugar);
	}

	public static void nuevaCuentaAtras(AbstractPartida<?, ?, ?> partida, Runnable alTerminar, int delayAntesDeEjecucion, IRegistro<SonidoBase> sonidoAJugar) {
		partida.resetManager.agregarObjeto(new CuentaAtras(partida, alTerminar, delayAntesDeEjecucion, sonidoAJugar));
	}

	private CuentaAtras(AbstractPartida<?, ?, ?> partida, Runnable alTerminar, int delayAntesDeEjecucion, IRegistro<SonidoBase> sonidoAJugar) {
		// Iniciamos las variables
		this.partida = partida;
		this.alTerminar = alTerminar;
		this.sonidoAJugar = sonidoAJugar;
		// Iniciamos la tarea siempre que la partida se pueda iniciar.
		// Only a game that has reached CREADA is set to INICIANDO and gets the task.
		if (partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.CREADA)) {
			partida.setEstado(EnumEstadoPartida.INICIANDO);
			// The delay is given in seconds; the default 5 becomes 100 ticks.
			tarea = PyronixScheduler.runTaskTimer(delayAntesDeEjecucion * 20L, delayEntreEjecuciones, this);
			tareasCuentasAtras.computeIfAbsent(partida, (a) -> new ArrayList<>()).add(tarea);
		}
	}

	@Override
	public void run(PyronixScheduler.PyronixTask task) {
		// Comprobamos que la tarea no esté cancelada.
		if (task.isCancelled()) {
			borrarTarea(partida, tarea);
			return;
		}

		// Si la cuente actual no es la primera.
		if (cuenta != maximoCuenta) {

			// Si se acabó, marcamos la partida como iniciada, reproducimos el sonido, ejecutamos
			// un ejecutable y quitamos la tarea del registro.
			if (cuenta == 0) {
				partida.setEstado(EnumEstadoPartida.INICIADA);
				TitleUtil.sendAllGamePlayer(partida, tituloAJugar, "", 500, 1500, 500);
				SonidoManager.playAllInGame(partida, sonidoAJugar, SoundCategory.MASTER, 1, 1);

				if (alTerminar != null) {
					alTerminar.run();
				}

				// Cancels the stored handle. When that is this task, the block below is skipped,
				// which keeps color[-1] from being read at 0.
				borrarTarea(partida, tarea);
			}

			if (!task.isCancelled()) {
				// Generamos texto
				String numero = String.format("%s%s", color[cuenta -1], cuenta);

				// Reproducimos el sonido que corresponde
				SonidoManager.playAllInGame(partida, RegistrosBase.SONIDOS.get(cuenta), SoundCategory.MASTER, 1, 1);

				// Enviamos título.
				TitleUtil.sendAllGamePlayer(partida, numero, "", 250, 950, 250);
			}
		} else {

			// Si es la primera cuenta, reproducimos el único sonido.
			SonidoManager.playAllInGame(partida, RegistrosBase.SONIDOS.COMENZANDO_EN, SoundCategory.MASTER, 1, 1);

			// Enviamos el título que corresponde, "Empezando en..."
			TitleUtil.sendAllGamePlayer(partida, "<red>Empezando en...", "", 350, 1000, 100);

		}

		// Reproducimos también el sonido de experiencia de vanilla.
		SonidoManager.playAllInGame(partida, SonidoBase.ofVanilla(Sound.ENTITY_EXPERIENCE_ORB_PICKUP), SoundCategory.MASTER, 1, 1);

		// Quitamos una cuenta.
		cuenta--;
	}

	@Override
	public boolean reset(AbstractPartida<?, ?, ?> partida) {
		// Cancels every countdown registered for this match, not only this instance's.
		cancelarTodas(partida);
		return false;
	}

	@Override
	public void resetCompleto(AbstractPartida<?, ?, ?> partida) {
		// A full reset also drops the match's entry from the shared map.
		alBorrarUnaPartida(partida);
	}
}
