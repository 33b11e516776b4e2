/*
 * Builds a registry of entity settings from the base entities file and, when the match has a map,
 * that map's own file, then tracks one match's live custom entities by their Bukkit UUID. The
 * constructor fills the registry and registers the manager as a listener, so death events drop
 * tracked entries. Entries with a parent are resolved only after all files are read, with the
 * ancestors' settings layered under the entry's own. reset clears the registry and both
 * collections, removes their entities from the world and unregisters the listener.
 */
package es.selrovel.base.juego.entidades;

import es.selrovel.base.core.DebugBridge;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.core.exceptions.ExceptionManager;
import es.selrovel.base.juego.entidades.bossbar.BossBarManager;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.IManager;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.PyronixFile;
import es.selrovel.util.functional.function.Function3;
import es.selrovel.util.wrapper.Wrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityManager<E extends EntidadPersonalizadaBase> implements IManager<UUID, E>, IReseteable, Listener {
	
	/**
	 * Live custom entities keyed by the UUID of the Bukkit entity they wrap; emptied on death,
	 * remove, removeAll and reset.
	 */
	private final Map<UUID, E> entities = new ConcurrentHashMap<>();
	/**
	 * UUIDs of other world entities kept beside the custom ones; the garbage task drops those
	 * whose entity is gone or invalid, and reset removes the rest from the world.
	 */
	public final Set<UUID> basuraGeneradaPorEntidad = new HashSet<>();
	/**
	 * Config id to settings; an id in the map file replaces the same id from the base file because
	 * it is put later.
	 */
	private final Map<String, PropiedadesEntidadPersonalizadaBase> registerEntities = new HashMap<>();
	
	private final Function3<Entity, AbstractPartida<?,?,?>, PropiedadesEntidadPersonalizadaBase, E> entityFactory;
	private final Function<Elemento,PropiedadesEntidadPersonalizadaBase> propsFactory;
	private final AbstractPartida<?, ?, ?> partida;
	
	/**
	 * The registry is built here, so the match's map component must already be set for its file to
	 * be read.
	 */
	public EntityManager(AbstractPartida<?,?,?> partida, Function<Elemento,PropiedadesEntidadPersonalizadaBase> propsFactory, Function3<Entity, AbstractPartida<?,?,?>, PropiedadesEntidadPersonalizadaBase, E> entityFactory) {
		this.entityFactory = entityFactory;
		this.propsFactory = propsFactory;
		this.partida = partida;
		this.registerEntities();
		PyronixPlugin.registrarEventos(this);
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		// Fires for every dying entity, not only tracked ones; removing an untracked UUID does
		// nothing.
		final var uuid = event.getEntity().getUniqueId();
		entities.remove(uuid);
	}
	
	/**
	 * Each call starts another repeating task. Only the extra UUID set is pruned; the tracked
	 * map's size appears only in the debug output.
	 */
	public void initializeEntityGarbage() {
		PyronixScheduler.runTaskTimer(1200L, 2400L, tarea -> {
			if (!this.partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.CREADA)) {
				tarea.cancel();
				return;
			}
			DebugBridge.debug("CustomEntity Garbage Collector-PRE ", () -> String.format("CustomEntity:%s, Otros:%s", entities.size(), this.basuraGeneradaPorEntidad.size()));
			this.basuraGeneradaPorEntidad.removeIf(uuid -> {
				// A UUID with no entity found, or an invalid one, is dropped.
				final var entity = Bukkit.getEntity(uuid);
				return entity == null || !entity.isValid();
			});
			DebugBridge.debug("CustomEntity Garbage Collector-POST", () -> String.format("CustomEntity:%s, Otros:%s", entities.size(), this.basuraGeneradaPorEntidad.size()));
		});
	}
	
	private void registerEntities() {
		final List<PyronixFile> ficheros = new ArrayList<>();
		ficheros.add(RutasBase.ENTITIES_FICHERO);
		
		final AbstractMapa<?, ?, ?, ?> mapa = this.partida.componentSystem.get(RegistrosBase.COMPONENTES.MAPA);
		if (mapa != null) {
			final var mapFile = RutasBase.ENTITIES_FICHERO_MAPA.apply(mapa.nombreUnico);
			if (mapFile.existe()) {
				ficheros.add(mapFile);
			}
		}
		final Queue<Map.Entry<Elemento, String>> childs = new LinkedList<>();
		
		for (final var file : ficheros) {
			file.parsear();
			
			for (final String id : file.getIds()) {
				final Elemento elemento = file.getElemento(id);
				
				// Entries with a parent wait until every file is read, so a parent may come later
				// or from the other file.
				final var parent = elemento.get("parent");
				if (parent != null) {
					childs.add(Map.entry(elemento, parent.asString()));
					continue;
				}
				
				final var props = this.propsFactory.apply(elemento);
				props.cargarDatos();
				this.registerEntities.put(id, props);
			}
		}
		
		// A child whose parent is not in the registry yet goes back to the end of the queue. Once
		// every queued entry has been polled in a row without one registering, the parent is
		// missing: the error is raised and the rest of the queue is left unregistered.
		int sinRegistrar = 0;
		// The elements each registered child was loaded from, its oldest ancestor first.
		final Map<String, List<Elemento>> cadenas = new HashMap<>();
		while (!childs.isEmpty()) {
			final Map.Entry<Elemento, String> childEntry = childs.poll();
			final Elemento child = childEntry.getKey(); 
			final String parentId = childEntry.getValue();
			
			final var parentProps = this.registerEntities.get(parentId);
			final Elemento parent = parentProps == null ? null : parentProps.getElemento();
			if (parent == null) {
				// childs.size() counts the entries left after this poll. With three children all
				// lacking a parent, the first goes back at 0 < 2, the second at 1 < 2, and the
				// third hits 2 < 2 and raises the error.
				if (sinRegistrar++ < childs.size()) {
					childs.add(childEntry);
					continue;
				}
				ExceptionManager.throwSimpleException(RegistrosBase.ERRORES.ENTITY_PARENT_NOT_FOUND, Map.of("id",child.id,"parent",parentId));
				return;
			}
			// Any success restarts the count, since a newly registered child may be the parent of
			// entries already requeued.
			sinRegistrar = 0;
			
			final var props = this.propsFactory.apply(child);
			// The parent's values are loaded first, its own ancestors' before them, then the
			// child's own keys overwrite them. For example, a parent with health 20 and damage 4
			// and a child that sets only damage 6 gives health 20, damage 6, and the child's id.
			final List<Elemento> cadena = new ArrayList<>(cadenas.getOrDefault(parentId, List.of(parent)));
			cadena.add(child);
			cadenas.put(child.id, cadena);
			cadena.forEach(props::cargarDatos);
			this.registerEntities.put(child.id, props);
		}
	}
	
	public Collection<String> getAllRegistryIds() {
		return this.registerEntities.keySet();
	}
	
	public Wrapper<PropiedadesEntidadPersonalizadaBase> getProps(final String id) {
		return Wrapper.of(this.registerEntities.get(id));
	}
	
	/**
	 * The factory runs on every call, even when add keeps an earlier wrapper for the same UUID.
	 */
	public void createEntityCustom(final Entity entity, final PropiedadesEntidadPersonalizadaBase props) {
		entity.addScoreboardTag(RegistrosBase.KEYS.ENTITY_TAG_CUSTOM_ENTITY.key);
		this.add(entity.getUniqueId(), this.entityFactory.apply(entity, this.partida, props));
	}
	
	@Override
	public void add(final UUID uuid, final E customEntity) {
		// An existing entry for the UUID is kept and the new one discarded.
		this.entities.computeIfAbsent(uuid, k -> customEntity);
	}
	
	public final Wrapper<E> get(final Entity minecraftEntity) {
		if (minecraftEntity == null) return Wrapper.empty();
		return this.get(minecraftEntity.getUniqueId());
	}
	
	@Override
	public Wrapper<E> get(final UUID uuid) {
		return Wrapper.of(this.entities.get(uuid));
	}
	
	@Override
	public Collection<E> getAll() {
		return this.entities.values();
	}
	
	@Override
	public Collection<UUID> getAllKeys() {
		return this.entities.keySet();
	}
	
	@Override
	public void remove(final UUID uuid) {
		this.entities.remove(uuid);
	}
	
	@Override
	public void removeAll() {
		// Only forgets entities; unlike reset, it leaves them in the world and keeps the registry.
		this.entities.clear();
		this.basuraGeneradaPorEntidad.clear();
	}
	
	@Override
	public boolean reset(final AbstractPartida<?, ?, ?> partida) {
		this.registerEntities.clear();
		
		this.forEach(BossBarManager::remove);
		
		this.entities.values().forEach(custom -> {
			final var entity = custom.minecraftEntity;
			// Dead, unloaded or otherwise invalid entities are skipped; only valid ones are
			// removed.
			if (entity == null || !entity.isValid()) return;
			entity.remove();
		});
		
		this.entities.clear();
		
		this.basuraGeneradaPorEntidad.forEach(uuid -> {
			final var entity = Bukkit.getEntity(uuid);
			if (entity == null || !entity.isValid()) return;
			entity.remove();
		});
		
		this.basuraGeneradaPorEntidad.clear();
		// Undoes the listener registration from the constructor, so death events no longer reach
		// this manager.
		PyronixPlugin.desregistrarEventos(this);
		return false;
	}
}
