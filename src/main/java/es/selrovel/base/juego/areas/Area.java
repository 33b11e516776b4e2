/*
 * Axis-aligned box within a match that watches players, and optionally the custom entities of the
 * match's entity manager, crossing its border, and reports each entry and exit to subclasses.
 * AreasManager calls comprobarColisiones periodically. Each pass, the box follows a tracked entity
 * if one is set, membership is re-evaluated against the dentro set, then any particle helper draws
 * and a tickable subclass ticks. A Builder computes the corners and applies a registered
 * constructor function, and removal goes through the manager, keyed by center location.
 */
package es.selrovel.base.juego.areas;

import es.selrovel.base.componentes.SistemaComponente;
import es.selrovel.base.core.exceptions.ExceptionManager;
import es.selrovel.base.juego.ITickable;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.entidades.EntityManager;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.items.contextos.ItemExecutionContext;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.wrapper.Wrapper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;

public abstract class Area<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>>
		implements IReseteable {
	/**
	 * Public and reassigned by updateArea while following an entity, so readers see the latest
	 * corners.
	 */
	public Ubicacion.EsquinasLocationRecord esquinas;

	/**
	 * UUIDs currently counted as inside, shared by players and custom entities; enter and exit
	 * fire only when this membership changes.
	 */
	protected final Set<UUID> dentro = new HashSet<>();
	protected final Valor[] args;
	protected final P partida;
	public final SistemaComponente componentSystem;
	protected final Location centro;
	/**
	 * -1 means no expiry; for any other value AreasManager schedules deregistration.
	 */
	public final int maxTicks;
	private final int areaX;
	private final int areaY;
	private final int areaZ;
	private final AreasManager<?, ?, ?> manager;
	private final boolean onlyTickTeamColor;
	private final boolean checkCustomEntities;
	/**
	 * Filled through setParticleHelper by renderable subclasses; otherwise the ifPresent calls
	 * below have nothing to act on.
	 */
	private final Wrapper<BaseParticulasHelperAreas> renderableHelper = Wrapper.emptyUnmodifiable();

	public Area(Builder builder) {
		this.args = builder.args;
		this.esquinas = builder.esquinas;
		this.partida = CastUtil.cast(builder.partida);
		this.componentSystem = builder.componentSystem;
		this.centro = builder.centro;
		this.maxTicks = builder.maxTicks;
		this.areaX = builder.areaX;
		this.areaY = builder.areaY;
		this.areaZ = builder.areaZ;
		this.manager = builder.areasManager;
		this.onlyTickTeamColor = builder.onlyTickTeam;
		this.checkCustomEntities = builder.checkCustomEntities;
		// Adds itself as an IReseteable to the match's reset manager during construction, before
		// subclass fields are assigned.
		this.partida.resetManager.agregarObjeto(this);
	}

	public void registrarParticulas() {
		// Builder.build calls this after the subclass constructor finishes, so helpers can read
		// subclass fields such as the owning team.
		if (this instanceof IAreaRenderable renderable)
			renderable.setParticleHelper(renderableHelper);
	}

	private void updateArea() {
		// Without a tracked entity the box keeps the corners computed at build time.
		Entity entidad = componentSystem.get(RegistrosBase.COMPONENTES.ENTIDAD_TRACKEADA_AREA);
		if (entidad == null)
			return;

		// A tracked entity that is no longer valid removes the area from the manager.
		if (!entidad.isValid()) {
			desregistrar();
			return;
		}

		Location nuevaUbicacion = entidad.getLocation();

		// Rebuilds the box around the entity's current position with the build-time sizes, then
		// recomputes particle points to match.
		esquinas = Ubicacion.getEsquinarRelativa(
				nuevaUbicacion,
				areaX,
				areaY,
				areaZ);
		renderableHelper.ifPresent(BaseParticulasHelperAreas::update);
	}

	private boolean isInside(Entity entity) {
		// Invalid or dead entities count as outside, so they fire an exit if they were inside.
		if (!entity.isValid() || entity.isDead()) {
			return false;
		}

		Location location = entity.getLocation();

		// Worlds are compared by reference.
		if (location.getWorld() != esquinas.world) {
			return false;
		}

		int x = location.getBlockX();
		int y = location.getBlockY();
		int z = location.getBlockZ();

		// Block coordinates against inclusive bounds: with menorX 10 and maxX 12, blocks 10, 11
		// and 12 are inside.
		return x >= esquinas.menorX && x <= esquinas.maxX &&
				y >= esquinas.menorY && y <= esquinas.maxY &&
				z >= esquinas.menorZ && z <= esquinas.maxZ;
	}

	private void processTransition(UUID uuid, boolean inside, Runnable onEnter, Runnable onExit) {
		boolean wasInside = dentro.contains(uuid);

		// Staying inside or staying outside fires nothing.
		if (inside && !wasInside) {
			dentro.add(uuid);
			onEnter.run();
		} else if (!inside && wasInside) {
			dentro.remove(uuid);
			onExit.run();
		}
	}

	private void checkJugador(J jugador) {
		Entity entity = jugador.getMinecraftPlayer();
		UUID uuid = entity.getUniqueId();

		processTransition(uuid,
				isInside(entity),
				() -> onEnter(jugador),
				() -> onExit(jugador));
	}

	private void checkCustomEntities() {
		EntityManager<EntidadPersonalizadaBase> entitityManager = partida.componentSystem
				.get(RegistrosBase.COMPONENTES.ENTITY_MANAGER);

		if (entitityManager == null)
			return;

		entitityManager.getAllKeys().forEach((uuid) -> {
			Entity entity = Bukkit.getEntity(uuid);
			EntidadPersonalizadaBase custom = entitityManager.get(uuid).get();
			// Entities not found by Bukkit or lacking a custom record are skipped and keep their
			// current membership.
			if (entity == null || custom == null) {
				return;
			}

			processTransition(uuid,
					isInside(entity),
					() -> onCustomEntityEnter(custom, entity),
					() -> onCustomEntityExit(custom, entity));
		});
	}

	public final void comprobarColisiones() {
		// Order matters: the box moves before membership is tested, and tick runs after enter and
		// exit, so subclasses see updated lists.
		updateArea();
		if (checkCustomEntities) {
			checkCustomEntities();
		}
		if (!onlyTickTeamColor) {
			partida.jugadorManager.forEach(this::checkJugador);
		} else {
			// Team-only mode needs a COLOR component, and only that team's players are checked.
			EnumColor color = this.componentSystem.get(RegistrosBase.COMPONENTES.COLOR);
			if (color == null) {
				ExceptionManager.throwSimpleException(RegistrosBase.ERRORES.AREA_MISSING_TEAM_ONLY_TICK_TEAM);
			}
			E equipo = partida.equipoManager.get(color).get();
			// A missing team removes the area and skips drawing and ticking for this pass.
			if (equipo == null) {
				desregistrar();
				return;
			}
			equipo
					.ejecutarFuncionTodosLosJugadores(this::checkJugador);
		}
		renderableHelper.ifPresent(BaseParticulasHelperAreas::tick);
		ITickable.tickIfInstance(this);
	}

	protected void desregistrar() {
		manager.remove(centro);
	}

	protected abstract void onEnter(J jugador);

	protected abstract void onExit(J jugador);

	protected void onCustomEntityEnter(EntidadPersonalizadaBase entidadPersonalizada, Entity minecraftEntity) {
	}

	protected void onCustomEntityExit(EntidadPersonalizadaBase entidadPersonalizada, Entity minecraftEntity) {
	}

	/**
	 * Hook run by AreasManager.remove after the area has left the map.
	 */
	protected void alDesregistrarse() {
	};

	@Override
	public String toString() {
		return String.format("Area=[Esquinas:%s, Jugadores:%s, Args:%s, MaxTicks:%s]",
				this.esquinas,
				this.dentro,
				Arrays.toString(args),
				maxTicks);
	}

	public static Builder newBuilder(IRegistro<AreaRegisty> areaRegistry, AbstractPartida<?, ?, ?> partida) {
		// Returns null for an empty registry entry, so callers must check.
		if (areaRegistry.isEmpty())
			return null;
		return new Builder(areaRegistry.get().getConstructor(), partida);
	}

	public static Builder newBuilder(IRegistro<AreaRegisty> areaRegistry, AbstractJugador<?, ?, ?> jugador) {
		// The player and context overloads resolve to the team, and then to its match.
		return newBuilder(areaRegistry, jugador.getEquipo());
	}

	public static Builder newBuilder(IRegistro<AreaRegisty> areaRegistry, ItemExecutionContext<?, ?, ?> contexto) {
		return newBuilder(areaRegistry, contexto.jugadorEjecutor);
	}

	public static Builder newBuilder(IRegistro<AreaRegisty> areaRegistry, AbstractEquipo<?, ?, ?> equipo) {
		return newBuilder(areaRegistry, equipo.partida);
	}

	public static class Builder {
		private Valor[] args = new Valor[0];
		private Location centro;
		private Ubicacion.EsquinasLocationRecord esquinas;
		private final Function<Builder, Area<?, ?, ?>> constructor;
		private final AbstractPartida<?, ?, ?> partida;
		/**
		 * Passed as-is to each Area, so every Area built from one Builder shares this component
		 * system.
		 */
		public final SistemaComponente componentSystem = SistemaComponente.create();
		private int maxTicks = -1;
		private AreasManager<?, ?, ?> areasManager;
		private boolean onlyTickTeam = false;
		private boolean checkCustomEntities = false;
		private Location esquina1;
		private Location esquina2;
		private int areaX;
		private int areaY;
		private int areaZ;

		private Builder(Function<Builder, Area<?, ?, ?>> constructor, AbstractPartida<?, ?, ?> partida) {
			this.constructor = constructor;
			this.partida = partida;
		}

		/**
		 * Uses the same size on all three axes.
		 */
		public Builder set(int area) {
			return set(area, area, area);
		}

		public Builder set(int areaX, int areaY, int areaZ) {
			this.areaX = areaX;
			this.areaY = areaY;
			this.areaZ = areaZ;
			return this;
		}

		public Builder set(Location esquina, Location esquina2) {
			this.esquina1 = esquina;
			this.esquina2 = esquina2;
			return this;
		}

		public Builder setCentro(Location centro) {
			this.centro = centro;
			return this;
		}

		public Builder maxTicks(int maxTicks) {
			this.maxTicks = maxTicks;
			return this;
		}

		public Builder args(Valor[] args) {
			this.args = args;
			return this;
		}

		public Builder setAreaManager(AreasManager<?, ?, ?> areasManager) {
			this.areasManager = areasManager;
			return this;
		}

		public Builder setTrackedEntity(Entity entity) {
			componentSystem.add(RegistrosBase.COMPONENTES.ENTIDAD_TRACKEADA_AREA, entity);
			return this;
		}

		public Builder setOnlyTickTeam() {
			this.onlyTickTeam = true;
			return this;
		}

		public Builder checkCustomEntities() {
			this.checkCustomEntities = true;
			return this;
		}

		public final Area<?, ?, ?> build() {
			// Explicit corners take priority; otherwise the box comes from centro and the three
			// sizes, so centro must be set in that case.
			esquinas = esquina1 != null && esquina2 != null
					? Ubicacion.getLocacionCoordsMenorMayor(esquina1, esquina2)
					: Ubicacion.getEsquinarRelativa(
							centro,
							this.areaX,
							this.areaY,
							this.areaZ);
			Area<?, ?, ?> area = constructor.apply(this);
			area.registrarParticulas();
			return area;
		}
	}
}
