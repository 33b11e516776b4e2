/*
 * Per-second match clock: partidaIniciada starts a repeating task that shows the current time as
 * mm:ss or hh:mm:ss in the action bar of valid players and spectators, then calls the subclass
 * hooks and steps the count by one second. preTickCronometro runs every second, while
 * tickCronometro and the step run only while tickear is true, so a subclass can pause the clock.
 * finalizarPartida and reset both cancel the task.
 */
package es.selrovel.base.juego.partida;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.registros.RegistrosBase;

import net.kyori.adventure.text.Component;

public abstract class AbstractTiempoManager<P extends AbstractPartida<?, ?, ?>> implements IReseteable {
	protected P partida;
	protected PyronixScheduler.PyronixTask tareaCronometro;
	protected boolean tickear = true;

	protected int tiempoActual = 0;
	private final int suma;
	private AbstractSpectatorManager spectatorManager;

	protected AbstractTiempoManager(P partida, int empezarEn, boolean inverso) {
		this.partida = partida;
		// +1 counts up; inverso gives -1 for a countdown from empezarEn.
		this.suma = inverso ? -1 : 1;
		this.tiempoActual = empezarEn;
		this.spectatorManager = partida.componentSystem.get(RegistrosBase.COMPONENTES.SPECTATOR_MANAGER);
	}

	public final void partidaIniciada() {

		// 0.05 s = 1 tick
		this.tareaCronometro = PyronixScheduler.runTaskTimer(0L, 20L, task -> {

			if (task.isCancelled())
				return;

			// Shown before the step, so the first display is empezarEn.
			mostrarTimer(tiempoActual);

			this.preTickCronometro();
			if (this.tickear) {

				this.tickCronometro();

				tiempoActual += suma;
			}
		});
	}

	protected abstract void preTickCronometro();

	protected abstract void tickCronometro();

	/**
	 * Codigo que se ejecuta al terminar la partida.
	 */
	public void finalizarPartida() {

		if (this.tareaCronometro != null)
			this.tareaCronometro.cancel();
		this.partida.terminar();
	}

	@Override
	public boolean reset(AbstractPartida<?, ?, ?> partida) {
		if (this.tareaCronometro != null) {
			this.tareaCronometro.cancel();
			this.tareaCronometro = null;
		}
		// Clears to 0, not back to empezarEn.
		this.tiempoActual = 0;
		return false;
	}

	private void mostrarTimer(int segundosTotales) {
		StringBuilder builder = new StringBuilder();

		// E.g. 3725 gives 1 h, (3725 % 3600) / 60 = 2 min and 5 s, shown as 01:02:05; 125 gives
		// 02:05 with no hour part.
		int horas = segundosTotales / 3600;
		int minutos = (segundosTotales % 3600) / 60;
		int segundos = segundosTotales % 60;

		if (horas != 0) {
			builder.append(getFormatInt(horas));
			builder.append(":");
		}

		builder.append(getFormatInt(minutos));
		builder.append(":");
		builder.append(getFormatInt(segundos));

		Component temporizador = Component.text(builder.toString());

		this.partida.jugadorManager.forEach(jugador -> {
			if (jugador.esMinecraftPlayerValido())
				jugador.getMinecraftPlayer().sendActionBar(temporizador);
		});

		// mostramos la action bar tambien a los espectadores
		if (this.spectatorManager != null)
			this.spectatorManager.getPlayers().forEach(player -> player.getMinecraftPlayer().sendActionBar(temporizador));
	}

	private String getFormatInt(int number) {
		String numberString = Integer.toString(number);
		// Pads a single digit to two: 7 becomes 07.
		if (number < 10)
			numberString = "0" + numberString;

		return numberString;
	}

	public int getTiempoActual() {
		return this.tiempoActual;
	}
}
