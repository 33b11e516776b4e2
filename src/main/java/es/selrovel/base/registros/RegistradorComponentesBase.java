/*
 * Registers one component descriptor per id when the registry is constructed and exposes each one
 * as a typed field. Each descriptor is built by Componente.newOf from its id and a Class. The two
 * helpers differ only in the static type of the result: invocarComponenteCast lets a raw class
 * such as AbstractMapa.class yield an entry typed with generic parameters, through CastUtil.cast.
 * Every registration throws if its id is already taken, so a subclass cannot reuse any of these
 * ids.
 */
package es.selrovel.base.registros;

import es.selrovel.base.componentes.Componente;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.entidades.EntityManager;
import es.selrovel.base.juego.entidades.display.DisplayEntityManager;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.AbstractSpectatorManager;
import es.selrovel.base.juego.partida.tiempo.AbstractTiempoManager;
import es.selrovel.base.juego.puntuaciones.AbstractPuntuacionManager;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.util.util.CastUtil;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class RegistradorComponentesBase extends RegistradorBase<Componente<?>> {

	public final IRegistro<Componente<EnumColor>> COLOR = this.invocarComponente("color", EnumColor.class);
	public final IRegistro<Componente<Location>> SPAWN = this.invocarComponente("spawn", Location.class);

	public final IRegistro<Componente<Entity>> ENTIDAD_TRACKEADA_AREA = this.invocarComponente("area_tracked_entity", Entity.class);

	/**
	 * MAPA is stored under the id "componente", which is the string get must use to find it.
	 */
	public final IRegistro<Componente<AbstractMapa<?, ?, ?, ?>>> MAPA = this.invocarComponenteCast("componente",
			AbstractMapa.class);

	public final IRegistro<Componente<EntityManager<EntidadPersonalizadaBase>>> ENTITY_MANAGER = this
			.invocarComponenteCast("entity_manager", EntityManager.class);

	public final IRegistro<Componente<AbstractPuntuacionManager<?>>> PUNTUACIONES_MANAGER = this
			.invocarComponenteCast("puntuaciones_manager", AbstractPuntuacionManager.class);

	public final IRegistro<Componente<DisplayEntityManager>> DISPLAY_ENTITY_MANAGER =
			this.invocarComponente("display_entity_manager", DisplayEntityManager.class);

	public final IRegistro<Componente<AbstractTiempoManager<?>>> TIEMPO_MANAGER = this.invocarComponenteCast("tiempo_manager",
			AbstractTiempoManager.class);

	public final IRegistro<Componente<AbstractSpectatorManager>> SPECTATOR_MANAGER = this.invocarComponente("spectator_manager",
			AbstractSpectatorManager.class);

	protected <T> IRegistro<Componente<T>> invocarComponente(String identificador, Class<T> clase) {
		return CastUtil.cast(this.registrarElemento(identificador, () -> Componente.newOf(identificador, clase)));
	}

	/**
	 * T is inferred only from the Class argument, while R comes from the assignment target, so the
	 * type of the result is not checked.
	 */
	protected <T, R> IRegistro<R> invocarComponenteCast(String identificador, Class<T> clase) {
		return CastUtil.cast(this.registrarElemento(identificador, () -> Componente.newOf(identificador, clase)));
	}

	@Override
	public final Class<?> getKeyClass() {
		return Componente.class;
	}
}
