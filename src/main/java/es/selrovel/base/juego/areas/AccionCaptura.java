/*
 * Capture zone. Each tick, the players of each team color inside the area are counted, and
 * opposing players cancel each other out. Each team's DatosCaptura then raises its percentage by a
 * base amount plus an extra amount per additional valid player, capped at its maximum. Area calls
 * onEnter and onExit as players cross the border, which fills the per-color lists, and then calls
 * tick through ITickable. Once a percentage is at its maximum, capturado receives that team's
 * earliest-entered player.
 */
package es.selrovel.base.juego.areas;

import com.destroystokyo.paper.ParticleBuilder;

import es.selrovel.base.juego.ITickable;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.wrapper.Wrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Particle;

public abstract class AccionCaptura<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>>
		extends Area<J, E, P>implements ITickable, IAreaRenderable {
	/**
	 * Per-color capture state; the outer tick writes cantidadJugadoresValidos before this tick
	 * reads it.
	 */
	public static class DatosCaptura implements ITickable {
		public static DatosCaptura of(int porcentajeMax, int base, int extra) {
			return new DatosCaptura(porcentajeMax, base, extra);
		}

		private int porcentaje = 0;
		private final int porcentajeMax;
		private int aSumarBase;
		private int aSumarExtra;
		public int cantidadJugadoresValidos;
		private final List<AbstractJugador<?, ?, ?>> capturando = new ArrayList<>();

		public DatosCaptura(int porcentajeMax, int base, int extra) {
			this.porcentajeMax = porcentajeMax;
			this.aSumarBase = base;
			this.aSumarExtra = extra;
		}

		public void setaSumarBase(int aSumarBase) {
			this.aSumarBase = aSumarBase;
		}

		public int getaSumarBase() {
			return aSumarBase;
		}

		public void setaSumarExtra(int aSumarExtra) {
			this.aSumarExtra = aSumarExtra;
		}

		public void agregarJugador(AbstractJugador<?, ?, ?> j) {
			capturando.add(j);
		}

		public void borrarJugador(AbstractJugador<?, ?, ?> j) {
			capturando.remove(j);
		}

		public int getPorcentaje() {
			return porcentaje;
		}

		public int cantidadJugadores() {
			return capturando.size();
		}

		/**
		 * Adds append and removes keep order, so the first element is the earliest-entered player
		 * still inside.
		 */
		public AbstractJugador<?, ?, ?> getJugadorMasAntiguo() {
			return capturando.isEmpty() ? null : capturando.getFirst();
		}

		@Override
		public void tick() {
			int cantidadJugadoresValidosEnTick = cantidadJugadoresValidos;

			// Example: base 5, extra 2 and 3 valid players give 5 + 2*2 = 9 per tick, and one
			// player gives just the base. With zero players the sum would be base minus extra, so
			// the guard below skips it.
			int aSumarActual = aSumarBase + aSumarExtra * (cantidadJugadoresValidosEnTick - 1);
			if (cantidadJugadoresValidosEnTick > 0) {
				porcentaje = aSumar(porcentaje, aSumarActual, porcentajeMax);
			}
		}

		private int aSumar(int porcentajeActual, int aSumar, int max) {
			int aSumarResultado = porcentajeActual + aSumar;
			// Only the upper bound is clamped, so porcentaje stops at porcentajeMax.
			if (aSumarResultado > max) {
				aSumarResultado = max;
			}
			return aSumarResultado;
		}

	}

	protected final Map<EnumColor, DatosCaptura> jugadoresCapturando;
	protected final E equipoBandera;

	protected AccionCaptura(Area.Builder builder, Map<EnumColor, DatosCaptura> captura) {
		super(builder);
		jugadoresCapturando = captura;
		// Team owning the area by its COLOR component; may be null, which gives white particles
		// and lets the center block be removed.
		equipoBandera = partida.equipoManager
				.get(componentSystem.get(RegistrosBase.COMPONENTES.COLOR))
				.get();
	}

	@Override
	public boolean reset(AbstractPartida<?, ?, ?> partida) {
		quitarBloqueYArea();
		return false;
	}

	@Override
	public void setParticleHelper(Wrapper<BaseParticulasHelperAreas> baseHelper) {
		ParticleBuilder particleBuilder = new ParticleBuilder(Particle.DUST);
		EnumColor color = equipoBandera == null ? EnumColor.BLANCO : equipoBandera.getColor();
		particleBuilder.color(color.colorHex);
		baseHelper.set(new ParticulasHelperAreas2D(this, particleBuilder, 1.15));
	}

	@Override
	public void tick() {
		// The maximum is checked before counts are refreshed, so reaching it is acted on during
		// the following tick.
		comprobarPorcentaje();
		int total = jugadoresCapturando.values().stream().mapToInt(DatosCaptura::cantidadJugadores).sum();

		for (Map.Entry<EnumColor, DatosCaptura> entry : jugadoresCapturando.entrySet()) {
			DatosCaptura datos = entry.getValue();

			// Los jugadores de los demas equipos dentro del area anulan a los propios
			int cantidad = datos.cantidadJugadores();
			// Example: 3 red and 1 blue inside give a total of 4. Red keeps 3 - 1 = 2 valid
			// players, while blue gets max(0, 1 - 3) = 0 and does not advance.
			int restantes = Math.max(0, cantidad - (total - cantidad));
			datos.cantidadJugadoresValidos = restantes;

			datos.tick();
		}
	}

	private void comprobarPorcentaje() {
		for (Map.Entry<EnumColor, DatosCaptura> entry : jugadoresCapturando.entrySet()) {
			DatosCaptura datos = entry.getValue();

			if (datos.getPorcentaje() >= datos.porcentajeMax) {
				AbstractJugador<?, ?, ?> jugador = datos.getJugadorMasAntiguo();
				capturado(CastUtil.cast(jugador));
				// Stops at the first color at its maximum, so at most one capture fires per tick;
				// map iteration order decides which.
				return;
			}
		}
	}

	protected abstract void capturado(J j);

	/**
	 * Elimina el bloque representativo de la captura
	 * y desregistra el area actual.
	 * 
	 * @return <code>true</code> si el area no pertenece a ningun equipo y
	 *         se ha quitado el bloque, <code>false</code> en otro caso.
	 */
	protected boolean quitarBloqueYArea() {
		desregistrar();
		if (equipoBandera == null) {
			// Only an unowned area turns its center block to air; owned areas keep it.
			centro.getBlock().setType(Material.AIR);
			return true;
		}
		return false;
	}

	private List<J> obtenerListaCorrecta(J jugador) {
		// The player's team color is the key, so the map needs an entry for every team that can
		// enter.
		return CastUtil.cast(jugadoresCapturando.get(jugador.getEquipo().getColor()).capturando);
	}

	@Override
	protected void onEnter(J jugador) {
		obtenerListaCorrecta(jugador).add(jugador);
	}

	@Override
	protected void onExit(J jugador) {
		obtenerListaCorrecta(jugador).remove(jugador);
	}
}
