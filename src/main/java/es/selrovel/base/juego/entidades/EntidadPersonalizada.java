/*
 * Turns one config element into a reusable template for spawning a customised entity. The
 * constructor reads the element into fields, resolves an optional action and calls its onInit,
 * then runs a subclass hook. Later, spawn gives the world a callback that tags, names and sets
 * attributes on each new entity before it enters the world. Health is the only field that spawning
 * can change, and that change carries over to every later spawn from the same template.
 */
package es.selrovel.base.juego.entidades;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.items.ItemManager;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistradorNameSpaceBase;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.util.EntityUtil;
import es.selrovel.base.util.PersistentDataContainerUtil;
import es.selrovel.util.ficheros.Elemento;

import java.util.Arrays;

import lombok.Getter;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.persistence.PersistentDataType;

/**
 * Built from a config Elemento. Keys missing from it leave their field at the Java default (0,
 * false or null; scale is 1, and health is the type's own, taken at the first spawn), so one
 * config can override only some values.
 */
public class EntidadPersonalizada {
    private String id;

    @Getter
    private EntityType entityType;
    @Getter
    private int health;
    @Getter
    private int damage;

    @Getter
    private Component name;

    @Getter
    private boolean showName;

    @Getter
    private float scale = 1;

    @Getter
    private String[] drops;

    /**
     * Kept so that getElemento and subclass hooks can read keys beyond the ones parsed here.
     */
    private Elemento elemento;

    /**
     * Null when the config has no accion key.
     */
    public IAccionEntidad<?,?,?,?> accionEntidad;

    public EntidadPersonalizada(Elemento entityElement) {
        this.cargarDatos(entityElement);
    }

    /**
     * Final so the order stays fixed: plain fields first, then the action and its onInit, then
     * cargarDatosExtras, which can therefore rely on every parsed field.
     */
    protected final void cargarDatos(Elemento entityElement) {
        this.id = entityElement.id;

        this.elemento = entityElement;

        entityElement.runAndGetIfExist("type", valor -> this.entityType = valor.asEnum(EntityType.class));
        entityElement.runAndGetIfExist("health", valor -> this.health = valor.asInt());
        entityElement.runAndGetIfExist("damage", valor -> this.damage = valor.asInt());

        entityElement.runAndGetIfExist("name", valor -> this.name = PyronixPlugin.format(valor.asString(), false));
        entityElement.runAndGetIfExist("showName", valor -> this.showName = valor.asBoolean());

        entityElement.runAndGetIfExist("scale", valor -> this.scale = valor.asFloat());

        entityElement.runAndGetIfExist("drops", valor -> this.drops = valor.asStringArray());

        entityElement.runAndGetIfExist("accion", valor -> this.accionEntidad = RegistrosBase.ACCIONES_ENTIDADES.get(valor.asString()).get());

        if(this.accionEntidad != null)
            this.accionEntidad.onInit();

        this.cargarDatosExtras(entityElement);
    }

    /**
     * Called from the constructor, so in a subclass this runs before that subclass's own field
     * initializers.
     */
    protected void cargarDatosExtras(Elemento entityElement) {
        // Para cuando tengas que cargar cosas extras, pero esto es opcional
    }

    public Elemento getElemento() {
        return this.elemento;
    }

    private void aplicarModificadoresAntesDelSpawn(Entity entity) {
        // Stores the id on the entity under the ENTIDAD_PERSONALIZADA key, so the entity records
        // which template created it.
        PersistentDataContainerUtil.setDataToHolder(entity, RegistradorNameSpaceBase.ENTIDAD_PERSONALIZADA, PersistentDataType.STRING, this.id);

        entity.setCustomNameVisible(this.showName);
        entity.customName(this.name);

        // Non-living entities get only the tag and the name; attributes are set only on living
        // ones.
        if(entity instanceof LivingEntity livingEntity) {
            // Health 0 means unset. The type's max health is then read once, truncated to int and
            // stored, so a reading of 20.5 makes health 20 for this spawn and every later one.
            if(this.health == 0) this.health = (int) livingEntity.getAttribute(Attribute.MAX_HEALTH).getValue();
            EntityUtil.setAttribute(livingEntity, Attribute.MAX_HEALTH, this.health);
            // Max health is set first because current health may not exceed it.
            livingEntity.setHealth(this.health);
            // Damage and scale are written even when unset, so a missing damage key gives attack
            // damage 0 and a missing scale gives 1.
            EntityUtil.setAttribute(livingEntity, Attribute.ATTACK_DAMAGE, this.damage);
            EntityUtil.setAttribute(livingEntity, Attribute.SCALE, this.scale);
        }

        this.aplicarModificadoresExtras(entity);
    }

    protected void aplicarModificadoresExtras(Entity entity) {
        // Punto de extensión opcional para modificar la entidad antes del spawn
    }

    public Entity spawn(Location location) {
        World world = location.getWorld();

        // The callback runs before the entity joins the world, so spawn listeners already see the
        // tag, name and attributes.
        return world.spawnEntity(location, entityType, CreatureSpawnEvent.SpawnReason.CUSTOM, this::aplicarModificadoresAntesDelSpawn);
    }

    public void darDrops(AbstractJugador<?,?,?> jugador, ItemManager<?,?,?> itemManager) {
    }

    @Override
    public String toString() {
        return "EntidadPersonalizada{" +
                "id='" + id + '\'' +
                ", entityType=" + entityType +
                ", health=" + health +
                ", damage=" + damage +
                ", name=" + name +
                ", showName=" + showName +
                ", scale=" + scale +
                ", drops=" + Arrays.toString(drops) +
                '}';
    }
}
