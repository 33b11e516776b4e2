/*
 * Holds one score object per team color and creates each one on first use through the subclass
 * factory. It can refresh the UI after every change, on a timer, or both. partidaTerminada runs
 * subclass logic and then saves every score to a file chosen from the match ID. load rebuilds the
 * map from that file and keeps only the colors the match's equipo manager contains. reset cancels
 * the timer and clears each score's actual value but keeps the map, while resetCompleto empties
 * it.
 */
package es.selrovel.base.juego.puntuaciones;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.PyronixFile;
import es.selrovel.util.util.EnumUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class AbstractPuntuacionManager<T extends AbstractPuntuacion> implements IReseteable {

	/**
	 * Keyed by color; entries appear on a color's first sum or when they are loaded from file.
	 */
	protected Map<EnumColor, T> puntuaciones;
	protected AbstractPartida<?, ?, ?> partida;
	/**
	 * When true, every sumarActual and sumarGlobal call redraws the UI right away.
	 */
	private final boolean actulizarTrasSuma;
	protected PyronixScheduler.PyronixTask actualizarTask = null;

	public AbstractPuntuacionManager(AbstractPartida<?, ?, ?> partida, boolean actulizarTrasSuma) {
		this.puntuaciones = new HashMap<>();
		this.partida = partida;
		this.actulizarTrasSuma = actulizarTrasSuma;

	}


	public void sumarActual(EnumColor color, int aSumar) {
		this.ejecutarSiExiste(color, puntuacion ->
				puntuacion.sumarActual(aSumar));
	}

	public void sumarGlobal(EnumColor color, int aSumar) {
		this.ejecutarSiExiste(color, puntuacion ->
				puntuacion.sumarGlobal(aSumar));
	}

	private T crearPuntuacionSiNoExiste(EnumColor color) {
		// computeIfAbsent stores the factory result, so later calls for the same color return the
		// same object; a null result from the factory is not stored.
		return this.puntuaciones.computeIfAbsent(color, k -> this.getPuntuacionFactory().apply(color));
	}

	protected abstract Function<EnumColor, T> getPuntuacionFactory();

	protected abstract void actualizarUI();

	/**
	 * Starts with no delay and repeats every ticks ticks. The task cancels itself once the match
	 * state is TERMINADA, so it stops even if reset is never called. Only the latest task is kept
	 * in actualizarTask, so calling this twice leaves the first timer running.
	 */
	protected void programarActualizarUI(int ticks) {
		this.actualizarTask = PyronixScheduler.runTaskTimer(0L, ticks, task -> {
			if (this.partida.getEstado() == EnumEstadoPartida.TERMINADA) {
				task.cancel();
				return;
			}
			this.actualizarUI();
		});
	}

	/**
	 * The score is created when absent, so the consumer runs for any color unless the factory
	 * returns null. A null color throws NullPointerException before anything is created. The UI
	 * refresh happens even when no score was changed.
	 */
	protected void ejecutarSiExiste(EnumColor color, Consumer<T> puntuacionEncontrada) {
		Objects.requireNonNull(color);
		T puntuacion = this.crearPuntuacionSiNoExiste(color);
		if (puntuacion != null) {
			puntuacionEncontrada.accept(puntuacion);
		}
		if (this.actulizarTrasSuma) {
			this.actualizarUI();
		}
	}

	public abstract void alIniciarPartida();

	/**
	 * Subclass work runs before save, so any score changes it makes are written.
	 */
	public final void partidaTerminada() {
		this.partidaTerminadaExtra();
		this.save();
	}

	protected abstract void partidaTerminadaExtra();

	@Override
	public final boolean reset(AbstractPartida<?, ?, ?> partida) {
		this.resetExtra();
		if (this.actualizarTask != null) {
			this.actualizarTask.cancel();
		}
		for (T puntuacion : this.puntuaciones.values()) {
			puntuacion.reset(partida);
		}
		return true;
	}

	protected abstract void resetExtra();

	@Override
	public void resetCompleto(AbstractPartida<?, ?, ?> partida) {
		// Drops every score, global values included, so the next sum creates a fresh one from the
		// factory.
		this.puntuaciones.clear();
	}

	public void save() {
		PyronixFile file = RutasBase.PUNTUACIONES_FICHERO.apply(this.partida.ID.get());
		file.crearSiNoExiste();
		for (T puntuacion : this.puntuaciones.values()) {
			puntuacion.serializar(file);
		}
		file.serializar();
	}

	/**
	 * When there is no file, this returns without touching the map; otherwise the existing scores
	 * are discarded before the file is parsed.
	 */
	public void load() {
		PyronixFile file = RutasBase.PUNTUACIONES_FICHERO.apply(this.partida.ID.get());
		if (!file.existe()) {
			return;
		}
		this.puntuaciones.clear();
		file.parsear();
		List<String> ids = file.getIds();
		for (String colorId : ids) {
			Elemento elemento = file.getElemento(colorId);
			EnumColor color = EnumUtil.valueOfSecure(EnumColor.class, colorId);
			// Colors in the file that the match's equipo manager does not contain are skipped, so
			// they are not restored.
			if (!this.partida.equipoManager.contains(color)) {
				continue;
			}
			// A new score is built here rather than through crearPuntuacionSiNoExiste, so the
			// loaded values replace any earlier object for that color.
			T puntuacion = this.getPuntuacionFactory().apply(color);
			puntuacion.deserializar(elemento);
			puntuaciones.put(color, puntuacion);
		}
	}

	@Override
	public String toString() {
		return String.format("{[AbstractPuntuacionManager] actualizarTask:%s, actulizarTrasSuma:%s, puntuaciones:%s}",
				actualizarTask, actulizarTrasSuma, puntuaciones);
	}
}
