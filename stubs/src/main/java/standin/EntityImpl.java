// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

/** An entity with an id for the console, a place, data and a name; no physics. */
public class EntityImpl implements Entity {
    private final int id = Servidor.actual().siguienteId();
    private final UUID uuid;
    private final EntityType type;
    protected Location location;
    private final PdcImpl pdc = new PdcImpl();
    private final Set<String> tags = new LinkedHashSet<>();
    private Component customName;
    private Vector velocity = new Vector();
    protected boolean dead;
    private boolean invulnerable;
    private Entity vehicle;
    EntityDamageEvent lastDamageCause;

    protected EntityImpl(EntityType type, Location location, UUID uuid) {
        this.type = type;
        this.location = location.clone();
        this.uuid = uuid;
    }

    static EntityImpl crear(EntityType type, Location location) {
        return switch (type) {
            case ITEM -> new ItemImpl(location);
            case SNOWBALL -> new SnowballImpl(location);
            case ITEM_DISPLAY -> new DisplayImpl.Item(location);
            case BLOCK_DISPLAY -> new DisplayImpl.Bloque(location);
            case PLAYER -> throw new IllegalArgumentException("Players join, they are not spawned");
            default -> new LivingEntityImpl(type, location, UUID.randomUUID());
        };
    }

    public int getEntityId() { return id; }

    @Override public UUID getUniqueId() { return uuid; }
    @Override public EntityType getType() { return type; }
    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }

    /**
     * Moving always succeeds here, even for a dead entity or one carrying passengers, where
     * Paper's teleport returns false.
     */
    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public void setVelocity(Vector velocity) { this.velocity = velocity; }

    /**
     * The stored vector itself comes back, and nothing ever moves the entity by it, whereas Paper
     * hands out a new vector and applies velocity each tick.
     */
    public Vector getVelocity() { return velocity; }

    @Override public boolean isDead() { return dead; }

    @Override
    public boolean isValid() { return !dead && Servidor.actual().getEntity(uuid) == this; }

    @Override
    public void remove() {
        dead = true;
        Servidor.actual().quitarEntidad(this);
    }

    @Override public void customName(Component name) { this.customName = name; }
    /**
     * This setter and the persistence and freeze-tick setters below ignore their argument, where
     * Paper changes the entity.
     */
    @Override public void setCustomNameVisible(boolean visible) {}
    @Override public void setPersistent(boolean persistent) {}
    @Override public boolean addScoreboardTag(String tag) { return tags.add(tag); }
    @Override public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean isInvulnerable() { return invulnerable; }

    @Override public void setFreezeTicks(int ticks) {}
    @Override public Entity getVehicle() { return vehicle; }

    public void setVehicle(Entity vehicle) { this.vehicle = vehicle; }

    @Override public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
    @Override public PersistentDataContainer getPersistentDataContainer() { return pdc; }

    @Override
    public String getName() {
        return customName != null ? Servidor.texto(customName) : type.name().toLowerCase(Locale.ROOT);
    }

    @Override public boolean isOp() { return false; }

    /** Only players read their messages. */
    @Override public void sendMessage(String message) {}

    protected String detalle() { return ""; }

    @Override
    public String toString() {
        return "#" + id + " " + type.name().toLowerCase(Locale.ROOT) + (customName == null ? "" : " \"" + getName() + "\"")
                + detalle() + " at " + location;
    }
}
