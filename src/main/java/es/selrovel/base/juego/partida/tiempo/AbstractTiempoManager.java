package es.selrovel.base.juego.partida.tiempo;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.juego.partida.jugador.SimpleJugador;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

/**
 * Esta parte permite contar cuántos segundos han pasado desde un momento en concreto.
 * Es útil para controlar cada cierto tiempo, cuando una partida ha empezado o para trabajar con tiempo.
 * <p>
 * P => Tipo de partida útil
 * </p>
 */
public abstract class AbstractTiempoManager<P extends AbstractPartida<?, ?, ?>> implements IReseteable {

	/**
	 * Partida a la que pertenece
	 */
	protected P partida;

	/**
	 * Tarea del cronómetro.
	 */
	protected PyronixScheduler.PyronixTask tareaCronometro;

	/**
	 * Si se tiene activado, cada segundo sumará.
	 */
	protected boolean tickear = true;
	/**
	 * Segundos actuales del cronómetro. Si está en inverso, serán segundos
	 * restantes.
	 */
	protected int tiempoActual;

	/**
	 * +1 when counting up, -1 when counting down (inverso).
	 */
	private final int suma;

	/**
	 * Construye un nuevo cronómetro sin empezar. Necesario llamar
	 * {@link #start()} para empezar.
	 */
	protected AbstractTiempoManager(P partida, int empezarEn, boolean inverso) {
		this.partida = partida;
		this.suma = inverso ? -1 : 1;
		this.tiempoActual = empezarEn;
	}

	/**
	 * Empezar cronómetro.
	 */
	public final void start() {
		// Tarea del cronómetro cada segundo.
		tareaCronometro = PyronixScheduler.runTaskTimer(0L, 20L, tarea -> {

			if (tarea.isCancelled()) {
				return;
			}

			mostrarTimer(tiempoActual);
			// Método para sobreescribir.
			preTickCronometro();
			// With tickear false the action bar keeps showing a frozen value and tickCronometro is
			// skipped.
			if (tickear) {
				tickCronometro();
				tiempoActual += suma;
			}
		});

	}

	public final void setTiempoActual(int tiempoActual) {
		this.tiempoActual = tiempoActual;
	}

	protected abstract void preTickCronometro();

	protected abstract void tickCronometro();

	/**
	 * Método para parar el cronómetro.
	 */
	public void stop() {
		// Cancelamos la tarea del cronómetro.
		if (tareaCronometro != null) {
			tareaCronometro.cancel();
		}
	}

	@Override
	public boolean reset(AbstractPartida<?, ?, ?> partida) {
		// Quitamos el cronómetro si lo hay.
		if (tareaCronometro != null) {
			tareaCronometro.cancel();
			tareaCronometro = null;
		}

		// Reseteamos el tiempo.
		this.tiempoActual = 0;
		return false;
	}

	/**
	 * Hours appear only when non-zero. Examples: 3725 gives "01:02:05" and 125 gives "02:05".
	 */
	private void mostrarTimer(int segundosTotales) {
		StringBuilder sb = new StringBuilder();
		int hora = segundosTotales / 3600;
		int min = (segundosTotales % 3600) / 60;
		int seg = segundosTotales % 60;
		// Horas
		if (hora != 0) {
			sb.append(getFormatInt(hora));
			sb.append(":");
		}
		// Minutos
		sb.append(getFormatInt(min));
		sb.append(":");
		// Segundos
		sb.append(getFormatInt(seg));

		TextComponent temporizador = Component.text(sb.toString());
		// Cambiamos el Action Bar
		List<SimpleJugador> jugadores = partida.getAllSimplePlayersInGame();
		for (SimpleJugador jug : jugadores) {
			if (!jug.esMinecraftPlayerValido()) continue;
			jug.getMinecraftPlayer().sendActionBar(temporizador);
		}
	}

	/**
	 * Pads to two digits, for example 5 gives "05".
	 */
	private String getFormatInt(int numero) {
		String str = Integer.toString(numero);
		if (numero < 10) {
			str = "0" + str;
		}
		return str;
	}

	public int getTiempoActual() {
		return tiempoActual;
	}

}
