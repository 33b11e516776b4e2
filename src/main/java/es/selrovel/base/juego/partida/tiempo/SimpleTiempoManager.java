/*
 * Concrete timer with empty hooks, so each second it only shows the time on players' action bars
 * and steps it.
 */
package es.selrovel.base.juego.partida.tiempo;

import es.selrovel.base.juego.partida.AbstractPartida;

public class SimpleTiempoManager extends AbstractTiempoManager<AbstractPartida<?, ?, ?>> {

	/**
	 * With inverso true the time counts down from empezarEn by one per second; otherwise it counts
	 * up.
	 */
	public SimpleTiempoManager(AbstractPartida<?, ?, ?> partida, int empezarEn, boolean inverso) {
		super(partida, empezarEn, inverso);
	}

	@Override
	protected void preTickCronometro() {
	}

	@Override
	protected void tickCronometro() {
	}

}
