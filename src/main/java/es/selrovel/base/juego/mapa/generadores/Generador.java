/*
 * Drives timed spawning at a set of map locations read from a marker's config, leaving what to
 * spawn to subclasses through generar. In each cycle the caller must run preTick before tick.
 * preTick advances the shared timer and frees locations whose condition has passed, and tick then
 * spawns at one random location or at every location. When a condition is set, a used location
 * leaves the pool until its spawned thing passes the test. reset undoes every spawn recorded since
 * the last reset and returns those locations.
 */
package es.selrovel.base.juego.mapa.generadores;

import es.selrovel.base.core.DebugBridge;
import es.selrovel.base.juego.ITickable;
import es.selrovel.base.juego.entidades.display.DisplayEntityManager;
import es.selrovel.base.juego.entidades.display.EnumDisplayEntityMode;
import es.selrovel.base.juego.entidades.display.EnumDisplayEntityType;
import es.selrovel.base.juego.entidades.display.types.DisplayEntityProps;
import es.selrovel.base.juego.mapa.MarcadorConfiguracion;
import es.selrovel.base.juego.mapa.generadores.condiciones.Condicion;
import es.selrovel.base.juego.mapa.generadores.generado.IGenerado;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.colecciones.IndexedMap;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.RandomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.entity.Display;

public abstract class Generador implements ITickable {

	/**
	 * Per-location timer, used only with tickLocal; otherwise its wait is -1 and it allows
	 * generating on every call, leaving the timing to the generator-wide counter.
	 */
	public static final class UbicacionTickeable extends Ubicacion.BlockLocation implements ITickable {
		private static UbicacionTickeable of(Location bukkitLocation, int ticksEsperar, boolean tickLocal) {
			return new UbicacionTickeable(bukkitLocation, tickLocal ? ticksEsperar : -1);
		}

		private int ticks = 0;
		private final int ticksEsperar;
		private boolean generar = false;

		public UbicacionTickeable(Location bukkitLocation, int ticksEsperar) {
			super(bukkitLocation);
			this.ticksEsperar = ticksEsperar;
		}

		@Override
		public void tick() {
			if (ticksEsperar == -1) {
				this.generar = true;
				return;
			}
			
			this.ticks++;
			
			// With a wait of 20, calls 1 to 19 block generation, and the 20th allows it and
			// restarts the count.
			if (this.ticks < this.ticksEsperar) {
				this.generar = false;
				return;
			}
			
			this.ticks = 0;
			this.generar = true;
		}

		public boolean canGenerate() {
			return this.generar;
		}
		
		@Override
		public String toString() {
			return String.format("Ticks A Esperar:%s, Tick Actual:%s, Generar:%s", this.ticksEsperar, this.ticks, this.generar);
		}
	}
	
	protected final AbstractPartida<?, ?, ?> partida;

	private final List<UbicacionTickeable> ubicaciones;
	
	/**
	 * Locations taken out of the pool while their spawned thing has not yet passed the condition;
	 * this map is filled only when a condition exists.
	 */
	private final Map<UbicacionTickeable, IGenerado> cosasGeneradas = new HashMap<>();
	/**
	 * Everything generated since the last reset, so reset can undo all of it.
	 */
	private final Set<IGenerado> historialGenerado = new HashSet<>(); 

	private final Elemento elementoConfig;
	
	protected final boolean random, tickLocal;
	private final Condicion condicion;

	protected final DisplayEntityManager displayEntityManager;
	private final DisplayEntityProps<Display> displayEntityProps;
	
	private int ticks = 0;
	protected int ticksEsperar;

	@SuppressWarnings("unchecked")
	public Generador(MarcadorConfiguracion marcadorConfig, AbstractPartida<?, ?, ?> partida) {
		this.partida = partida;
		this.elementoConfig = marcadorConfig.config;
		
		this.ticksEsperar = this.elementoConfig.getOrDefault("ticks", 20).asInt(20);
		
		final int alturaRelativa = this.elementoConfig.getOrDefault("alturaRelativa", 0).asInt(0);
		
		// Random mode is on unless desactivarRandom is true; it picks one location per cycle and
		// keeps the configured counts unscaled.
		this.random = !this.elementoConfig.getOrDefault("desactivarRandom", false).asBoolean();
		this.tickLocal = this.elementoConfig.getOrDefault("tickLocal", false).asBoolean();
		
		this.ubicaciones = marcadorConfig.getUbicaciones().stream().map(
				ubicacion -> UbicacionTickeable.of(ubicacion.add(0.5, alturaRelativa, 0.5), this.ticksEsperar, this.tickLocal)
		).collect(Collectors.toCollection(ArrayList::new));
		
		this.condicion = RegistrosBase.CONDICIONES_GENERADORES.get(this.elementoConfig.get("condicion")).get();
		
		this.displayEntityManager = partida.componentSystem.get(RegistrosBase.COMPONENTES.DISPLAY_ENTITY_MANAGER);
		final EnumDisplayEntityType displayEntityType = this.elementoConfig.getOrDefault("displayEntityType", EnumDisplayEntityType.NO_ESPECIFICADO).asEnum(EnumDisplayEntityType.class);
		this.displayEntityProps = DisplayEntityProps.of(displayEntityType, this.elementoConfig, this.ubicaciones, this.displayEntityManager);
	}
	
	public void debug() {
		final String id = String.format("generador-%s", this.elementoConfig.id);
		
		if (this.ubicaciones.isEmpty()) {
			DebugBridge.debug(id, () -> "No tiene Ubicaciones en el mapa");
			return;
		}

		if (this.getFaltantes().isEmpty()) {
			DebugBridge.debug(id, () -> "TERMINO");
			return;
		}

		DebugBridge.debug(id, () -> "TicksEsperar: " + this.ticksEsperar + " Generar: " + this.getFaltantes());
	}
	
	protected Map<String, Valor> getElementosAGenerar() {
		Map<String, Valor> resultado = new HashMap<>();

		Map<String, Valor> ficheroGenerar = this.elementoConfig.get("generar").asMap();

		// Without random mode every location spawns each cycle, so each configured count is
		// multiplied by the location count: 2 of an entry with 3 locations gives 6.
		if (!this.random) {
			int ubicacionesCantidad = this.ubicaciones.size();
			for (var pareja : ficheroGenerar.entrySet()) {
				final String clave = pareja.getKey();
				final Valor nuevoValor = Valor.of(pareja.getValue().asInt() * ubicacionesCantidad);
				resultado.put(clave, nuevoValor);
			}
			
			return resultado;
		}
		
		return ficheroGenerar;
	}

	protected abstract IndexedMap<?, Integer> getFaltantes();

	/**
	 * Resets everything generated since the last reset, not only what still waits on a condition.
	 * The locations still waiting on a condition go back into the pool.
	 */
	public void reset() {
		this.historialGenerado.forEach(generado -> generado.reset());
		this.historialGenerado.clear();
		this.ubicaciones.addAll(this.cosasGeneradas.keySet());
		this.cosasGeneradas.clear();
		if (this.displayEntityManager != null) this.displayEntityManager.reset();
	}
	
	private UbicacionTickeable getRandomLocation() {
		return RandomUtil.getRandomFromList(this.ubicaciones);
	}

	protected abstract void procesarPreTick();
	
	protected abstract void procesarTick();
	
	protected abstract IGenerado generar(UbicacionTickeable location);

	/**
	 * The location's own timer advances first, so a location with a local wait spawns only on its
	 * due calls; a null from generar means nothing spawned and leaves the pool, history and
	 * display untouched.
	 */
	private void preGenerar(UbicacionTickeable location) {
		location.tick();
		if (!location.canGenerate()) {
			return;
		}
		
		final IGenerado generado = this.generar(location);
		if (generado == null) return;
		
		this.debug();

		// Si se utiliza condiciones, se guarda en una lista de "generadas", las cuales se comprobaran posteriormente para
		// volver a liberar la ubicacion cuando se cumpla la condicion
		if (this.condicion != null) {
			this.ubicaciones.remove(location);
			this.cosasGeneradas.put(location, generado);
		}
		
		// A display entity is placed at the location as each thing spawns only in ON_SPAWN display
		// mode.
		if (this.displayEntityManager != null && this.displayEntityProps != null && this.displayEntityProps.displayEntityMode == EnumDisplayEntityMode.ON_SPAWN) this.displayEntityManager.add(location.getMinecraftLocation(), this.displayEntityProps);
		
		this.historialGenerado.add(generado);
	}
	
	/**
	 * Once the spawned thing passes the condition, the location leaves the pending map and rejoins
	 * the pool so it can spawn again.
	 */
	private void ejecutarCondicionALocation(UbicacionTickeable location) {
		if (this.condicion == null) {
			return;
		}
		
		final IGenerado generado = this.cosasGeneradas.get(location);
		if (generado == null) {
			return;
		}
		
		final boolean pasaCondicion = this.condicion.test(generado);
		if (pasaCondicion) {
			this.cosasGeneradas.remove(location);
			this.ubicaciones.add(location);
		}
	}
	
	/**
	 * Without tickLocal, the shared counter rises here and the rest is skipped until it reaches
	 * ticksEsperar; tick reads the same counter and resets it, so preTick must run first in each
	 * cycle.
	 */
	public void preTick() {
		if (!this.tickLocal) {
			this.ticks++;
			
			if (this.ticks < this.ticksEsperar) {
				return;
			}
		}
		
		if (!this.cosasGeneradas.isEmpty()) {
			// Iterates over a copy because freeing a location removes it from cosasGeneradas.
			List<UbicacionTickeable> generada = new ArrayList<>(this.cosasGeneradas.keySet());
			generada.forEach(this::ejecutarCondicionALocation);
		}
		
		this.procesarPreTick();
	}
	
	@Override
	public void tick() {
		if (!this.tickLocal) {
			if (this.ticks < this.ticksEsperar) {
				return;
			}
		}
		
		// Random mode tries one location per cycle, and a null pick skips spawning.
		if (this.random) {
			final UbicacionTickeable randomLocation = this.getRandomLocation();
			if (randomLocation != null) {
				this.preGenerar(randomLocation);
			}
		}
		else {
			// A copy is iterated because preGenerar can remove locations from the pool when a
			// condition is set.
			List<UbicacionTickeable> ubicacionesCopia = List.copyOf(this.ubicaciones);
			ubicacionesCopia.forEach(this::preGenerar);
		}
		
		this.procesarTick();

		// Resetting here restarts the wait: with ticksEsperar 20 and no tickLocal, the next spawn
		// comes 20 cycles later.
		this.ticks = 0;
	}
	
}
