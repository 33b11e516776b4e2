// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.util.Vector;

public interface Entity extends PersistentDataHolder, CommandSender {
    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    void setVelocity(Vector velocity);

    boolean isDead();

    boolean isValid();

    void remove();

    void customName(Component name);

    void setCustomNameVisible(boolean visible);

    void setPersistent(boolean persistent);

    boolean addScoreboardTag(String tag);

    void setInvulnerable(boolean invulnerable);

    void setFreezeTicks(int ticks);

    Entity getVehicle();

    EntityDamageEvent getLastDamageCause();
}
