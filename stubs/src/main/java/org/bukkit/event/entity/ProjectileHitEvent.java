// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.CancellableEvent;

public class ProjectileHitEvent extends CancellableEvent {
    private final Projectile entity;
    private final Entity hitEntity;
    private final Block hitBlock;
    private final BlockFace hitFace;

    public ProjectileHitEvent(Projectile entity, Entity hitEntity, Block hitBlock, BlockFace hitFace) {
        this.entity = entity;
        this.hitEntity = hitEntity;
        this.hitBlock = hitBlock;
        this.hitFace = hitFace;
    }

    public Projectile getEntity() { return entity; }

    public Entity getHitEntity() { return hitEntity; }

    public Block getHitBlock() { return hitBlock; }

    public BlockFace getHitBlockFace() { return hitFace; }
}
