// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class EntityMountEvent extends CancellableEvent {
    private final Entity entity;
    private final Entity mount;

    public EntityMountEvent(Entity entity, Entity mount) {
        this.entity = entity;
        this.mount = mount;
    }

    public Entity getEntity() { return entity; }

    public Entity getMount() { return mount; }
}
