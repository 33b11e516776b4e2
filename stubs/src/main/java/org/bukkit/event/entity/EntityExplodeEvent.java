// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class EntityExplodeEvent extends CancellableEvent {
    private final Entity entity;
    private final Location location;

    public EntityExplodeEvent(Entity entity, Location location) {
        this.entity = entity;
        this.location = location;
    }

    public Entity getEntity() { return entity; }

    public Location getLocation() { return location; }
}
