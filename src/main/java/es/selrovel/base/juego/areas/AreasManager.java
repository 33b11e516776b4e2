/*
 * Owns and drives the live areas of one match. A Bukkit timer calls run every 10 server ticks, and
 * run checks collisions on each area once the match has reached INICIADA. On creation the manager
 * builds areas from the map's AREA markers, using each marker's accion to pick a registered
 * constructor. Areas are stored by center location, and remove also runs their deregistration
 * hook.
 */
package es.selrovel.base.juego.areas;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.Logger;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.CastUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class AreasManager<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>>
		extends BukkitRunnable implements IReseteable {
	private final P partida;
	/**
	 * A concurrent map lets areas remove themselves through desregistrar while run iterates the
	 * values.
	 */
	private final Map<Location, Area<J, E, P>> areas = new ConcurrentHashMap<>();

	public AreasManager(P partida) {
		this.partida = partida;
		// Starts at once with a 10-tick period.
		this.runTaskTimer(partida.plugin, 0L, 10L);
		AbstractMapa<?, ?, ?, ?> mapa = partida.componentSystem.get(RegistrosBase.COMPONENTES.MAPA);
		if (mapa == null)
			return;
		mapa.marcadores.ejecutarEnTipo(RegistrosBase.TIPO_MARCADORES.AREA, marcadorArea -> {
			Elemento config = marcadorArea.config;
			// Example: a marker without an area key gives each of its areas size 1 on every axis.
			int area = config.getOrDefault("area", 1).asInt();
			Area.Builder builder = Area.newBuilder(
					RegistrosBase.CREADOR_AREAS.get(marcadorArea.config.get("accion")),
					partida);
			if (builder == null) {
				return;
			}
			Valor args = config.getOrDefault("args", new Valor[0]);

			// One builder is reused for each location of a marker; every add overwrites center,
			// size and args before building.
			marcadorArea.getUbicaciones().forEach(
					(ubicacion) -> add(ubicacion, area, builder, args));
		});
	}

	public void add(Location location, int area, Area.Builder builder, Valor args) {
		builder.setCentro(location);
		builder.set(area);
		builder.args(args.asArray());
		add(builder);
	}

	public void add(Area.Builder builder) {
		builder.setAreaManager(this);
		Area<?, ?, ?> area = builder.build();
		int maxTicks = area.maxTicks;
		// Areas with a maxTicks other than -1 get a delayed deregistration.
		if (maxTicks != -1) {
			PyronixScheduler.runTaskLater(
					maxTicks,
					(task) -> area.desregistrar());
		}
		// An area whose center equals an existing key replaces that entry.
		areas.put(
				area.centro,
				CastUtil.cast(area));
	}

	public void remove(Location centro) {
		Area<J, E, P> area = areas.remove(centro);
		if (area != null) {
			area.alDesregistrarse();
		}
	}

	@Override
	public void run() {
		if (!partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIADA))
			return;
		if (this.areas.isEmpty()) {
			return;
		}
		for (Area<?, ?, ?> area : areas.values()) {
			// Each area is isolated, so an exception in one is logged and the rest still run.
			try {
				area.comprobarColisiones();
			} catch (Exception e) {
				Logger.severe("Ocurrio un error en un Area %s", area.getClass().getSimpleName());
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean reset(AbstractPartida<?, ?, ?> partida) {
		// Stops the timer, removes valid non-player tracked entities, then drops every area.
		this.cancel();
		this.areas.values().forEach((area) -> {
			Entity trackedEntity = area.componentSystem.get(RegistrosBase.COMPONENTES.ENTIDAD_TRACKEADA_AREA);
			if (trackedEntity instanceof Player) {
				return;
			}
			if (trackedEntity == null || !trackedEntity.isValid()) {
				return;
			}
			trackedEntity.remove();
		});
		this.areas.clear();
		return false;
	}
}
