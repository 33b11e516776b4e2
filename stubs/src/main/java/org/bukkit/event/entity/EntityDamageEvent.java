// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class EntityDamageEvent extends CancellableEvent {
    private final Entity entity;
    private double damage;

    public EntityDamageEvent(Entity entity, double damage) {
        this.entity = entity;
        this.damage = damage;
    }

    public Entity getEntity() { return entity; }

    public double getDamage() { return damage; }

    public void setDamage(double damage) { this.damage = damage; }

    /** No armour or effects reduce damage in the stand-in. */
    public double getFinalDamage() { return damage; }
}
