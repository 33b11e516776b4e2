/*
 * Holds one entity type's settings, loaded from one or more config elements, and spawns Bukkit
 * entities with them. Loading can be layered, because each cargarDatos call overwrites only the
 * keys its element has. spawn passes spawnEntity a callback that tags the entity with the config
 * id and sets its name, attributes, age, taming, saddles and boss bar visibility before it joins
 * the world. Subclasses extend loading and spawning through the two empty hooks, and drop hands
 * the listed items to a player.
 */
package es.selrovel.base.juego.entidades;

import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.entidades.bossbar.BossBarBuilder;
import es.selrovel.base.juego.items.ItemPersonalizado;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistradorNameSpaceBase;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.util.EntityUtil;
import es.selrovel.base.util.PersistentDataContainerUtil;
import es.selrovel.util.Logger;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.util.CastUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Boss;
import org.bukkit.entity.Breedable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Steerable;
import org.bukkit.entity.Tameable;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.AbstractHorseInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * Holds the settings from one config entry. Keys that are never present stay at the field
 * defaults: 0, false or null; scale is 1, and health is the type's own, taken at the first spawn.
 */
public class PropiedadesEntidadPersonalizadaBase {
	
	private String id;
	private EntityType entityType;
	private int health;
	private int damage;
	private Component name;
	private BossBarBuilder bossBarBuilder;
	private boolean showName;
	private float scale = 1;
	private boolean tamed;
	private boolean baby;
	private boolean dropsInInv;
	private boolean disableEntityInteractions;
	/**
	 * Item ids handed out by drop, one of each.
	 */
	private String[] drops;
	
	/**
	 * The element passed to the constructor; for an entry with a parent it holds only that entry's
	 * own keys.
	 */
	private final Elemento elemento;
	
	protected AccionEntidad<?, ?, ?, ?> accionEntidad;
	
	public PropiedadesEntidadPersonalizadaBase(final Elemento entityElement) {
		this.elemento = entityElement;
	}
	
	/**
	 * Loads only the constructor's element, as is done for an entry without a parent.
	 */
	protected final void cargarDatos() {
		this.cargarDatos(this.elemento);
	}
	
	/**
	 * Each call overwrites only the keys present, so calling it oldest ancestor first layers the
	 * values, and id always takes this element's id. Any exception is logged and swallowed: fields
	 * set before the failing key keep their values, and the manager still registers the object.
	 */
	protected final void cargarDatos(final Elemento elemento) {
		try {
			this.id = elemento.id;
			
			elemento.runAndGetIfExist("type", valor -> this.entityType = valor.asEnum(EntityType.class));
			elemento.runAndGetIfExist("health", valor -> this.health = valor.asInt());
			elemento.runAndGetIfExist("damage", valor -> this.damage = valor.asInt());
			elemento.runAndGetIfExist("name", valor -> this.name = ChatFormat.format(valor.asString(), false));
			elemento.runAndGetIfExist("showName", valor -> this.showName = valor.asBoolean());
			elemento.runAndGetIfExist("scale", valor -> this.scale = valor.asFloat());
			elemento.runAndGetIfExist("drops", valor -> this.drops = valor.asStringArray());
			elemento.runAndGetIfExist("accion", valor -> this.accionEntidad = RegistrosBase.ACCIONES_ENTIDADES.get(valor).get());
			
			elemento.runAndGetIfExist("tamed", valor -> this.tamed = valor.asBoolean());
			elemento.runAndGetIfExist("dropsInInv", valor -> this.dropsInInv = valor.asBoolean());
			elemento.runAndGetIfExist("baby", valor -> this.baby = valor.asBoolean());
			elemento.runAndGetIfExist("disableEntityInteractions", valor -> this.disableEntityInteractions = valor.asBoolean());
			
			elemento.runAndGetIfExist("bossBar", valor -> {
				this.bossBarBuilder = new BossBarBuilder(valor);
			});
			
			// accionEntidad may come from an earlier element in the chain, so a child with args
			// but no accion passes them to its ancestor's action. Every loaded element with args
			// calls preInit again, and args read before any accion are ignored.
			if (this.accionEntidad != null) {
				elemento.runAndGetIfExist("args", valor -> {
					this.accionEntidad.preInit(valor.asUnmodifiableElemento());
				});
			}
			
			this.cargarDatosExtras(elemento);
		} catch (final Exception e) {
			e.printStackTrace();
			Logger.severe("Error al cargar la entidad: %s", this.id);
		}
	}
	
	protected void cargarDatosExtras(final Elemento entityElement) {
		
	}
	
	/**
	 * Runs as the spawnEntity callback, so every change is applied before the entity enters the
	 * world.
	 */
	private void aplicarModificadoresAntesDelSpawn(final Entity entity) {
		PersistentDataContainerUtil.setDataToHolder(entity, RegistradorNameSpaceBase.ENTIDAD_PERSONALIZADA, PersistentDataType.STRING, this.id);
		
		entity.setCustomNameVisible(this.showName);
		entity.customName(this.name);
		
		CastUtil.runIfInstance(LivingEntity.class, entity, livingEntity -> {
			// A health of 0 is replaced by the type's max health, truncated to int, and kept. For
			// a type with max 20, later spawns also use 20.
			if (this.health == 0) this.health = (int) livingEntity.getAttribute(Attribute.MAX_HEALTH).getValue();
			EntityUtil.setAttribute(livingEntity, Attribute.MAX_HEALTH, this.health);
			// Max health is set first because Bukkit rejects a health above the current maximum.
			livingEntity.setHealth(this.health);
			EntityUtil.setAttribute(livingEntity, Attribute.ATTACK_DAMAGE, this.damage);
			EntityUtil.setAttribute(livingEntity, Attribute.SCALE, this.scale);

		});
		
		CastUtil.runIfInstance(Ageable.class, entity, ageable -> {
			if (this.baby) ageable.setBaby();
			else ageable.setAdult();
		});
		// The age lock keeps the age chosen above from changing.
		CastUtil.runIfInstance(Breedable.class, entity, breedable -> breedable.setAgeLock(true));
		
		CastUtil.runIfInstance(Tameable.class, entity, tameable -> tameable.setTamed(this.tamed));
		
		// Horse-like inventories get a saddle; Steerable mounts below are saddled too.
		CastUtil.runIfInstance(InventoryHolder.class, entity, inventoryHolder ->
			CastUtil.runIfInstance(AbstractHorseInventory.class, inventoryHolder.getInventory(), horseInventory ->
				horseInventory.setSaddle(ItemStack.of(Material.SADDLE))
			)
		);
		
		CastUtil.runIfInstance(Steerable.class, entity, steerable -> steerable.setSaddle(true));
		
		CastUtil.runIfInstance(Boss.class, entity, boss -> {
			final BossBar bossBar = boss.getBossBar();
			// A null boss bar is left alone; otherwise the built-in bar is hidden.
			if (bossBar == null) return;
			bossBar.setVisible(false);
		});
		
		this.aplicarModificadoresExtras(entity);
	}
	
	protected void aplicarModificadoresExtras(final Entity entity) {
		
	}

	public Entity spawn(final AbstractPartida<?, ?, ?> partida, final Location location) {
		final var entity = this.spawn(location);
		// The match id is written after spawnEntity returns, as an integer under its own key.
		PersistentDataContainerUtil.setDataToHolder(entity, RegistradorNameSpaceBase.ENTIDAD_PERSONALIZADA_PARTIDA, PersistentDataType.INTEGER, partida.ID.get());
		return entity;
	}
	
	public Entity spawn(final Location location) {
		final var world = location.getWorld();
		
		return world.spawnEntity(location, this.entityType,
			CreatureSpawnEvent.SpawnReason.CUSTOM,
			this::aplicarModificadoresAntesDelSpawn
		);
	}
	
	public Elemento getElemento() {
		return this.elemento;
	}
	
	public EntityType getEntityType() {
		return this.entityType;
	}
	
	public int getHealth() {
		return this.health;
	}
	
	public int getDamage() {
		return this.damage;
	}
	
	public Component getName() {
		return this.name;
	}
	
	public boolean isShowName() {
		return this.showName;
	}
	
	public float getScale() {
		return this.scale;
	}
	
	public String[] getDrops() {
		return this.drops;
	}
	public BossBarBuilder bossBarBuilder() {
		return bossBarBuilder;
	}
	
	public boolean isDisableEntityInteractions() {
		return disableEntityInteractions;
	}
	
	public String id() {
		return id;
	}
	
	public void drop(final AbstractJugador<?,?,?> player) {
		// With no drops set nothing is given. Otherwise each listed item is given once, skipping
		// any the player's inventory cannot take.
		if (this.drops == null) return;
		
		for (final var itemId : this.drops) {
			ItemPersonalizado item = player.getItem(itemId).get();
			if (!player.itemCanEnterInv(item)) continue;
			
			player.giveItem(itemId,1);
		}
	}
	
	@Override
	public String toString() {
		return "PropsEntidadPersonalizada ID: " + this.id;
	}
}
