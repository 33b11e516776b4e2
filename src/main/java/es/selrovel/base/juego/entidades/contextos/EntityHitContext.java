/*
 * Projectile-hit context for a custom entity, either a block hit with the block and face or an
 * entity hit with the struck entity. Both public constructors go through a private one. That
 * constructor sets the HIT type and the hit kind, then adds the projectile's UUID to the entity
 * manager's basuraGeneradaPorEntidad when the match has that component.
 */
package es.selrovel.base.juego.entidades.contextos;

import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.contextos.EnumHitType;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.entidades.EntityManager;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;

public class EntityHitContext<CE extends EntidadPersonalizadaBase, J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends EntityBaseContext<CE, J, E, P> {

    private final EnumHitType hitType;

    public final Projectile projectile;

    /**
     * Set only by the block constructor and null for entity hits.
     */
    private Block hitBlock;
    private BlockFace hitBlockFace;

    /**
     * Set only by the entity constructor and null for block hits.
     */
    private Entity hitEntity;

    public EntityHitContext(CE entidadCustom, P partida, Projectile projectile, Block hitBlock, BlockFace blockFace) {
        this(entidadCustom, partida, EnumHitType.BLOCK, projectile);
        this.hitBlock = hitBlock;
        this.hitBlockFace = blockFace;
    }

    public EntityHitContext(CE entidadCustom, P partida, Projectile projectile, Entity hitEntity) {
        this(entidadCustom, partida, EnumHitType.ENTITY, projectile);
        this.hitEntity = hitEntity;
    }

    private EntityHitContext(CE entidadCustom, P partida, EnumHitType hitType, Projectile projectile) {
        super(ContextExecutionType.HIT, entidadCustom, partida);
        this.hitType = hitType;
        this.projectile = projectile;

        // The lookup gives null when the match has no entity manager, and the UUID is then not
        // recorded.
        EntityManager<EntidadPersonalizadaBase> entityManager = partida.componentSystem.get(RegistrosBase.COMPONENTES.ENTITY_MANAGER);

        if (entityManager != null) {
            entityManager.basuraGeneradaPorEntidad.add(projectile.getUniqueId());
        }
    }

    public boolean isHitBlock() {
        return this.hitType == EnumHitType.BLOCK;
    }

    public boolean isHitEntity() {
        return this.hitType == EnumHitType.ENTITY;
    }

    public Block getHitBlock() {
        return hitBlock;
    }

    public BlockFace getHitBlockFace() {
        return hitBlockFace;
    }

    public Entity getHitEntity() {
        return hitEntity;
    }

    /**
     * Chooses by hit kind, so it never reads the field that the other constructor left null. Block
     * hits give the block's location and entity hits give the entity's.
     */
    public Location getHitLocation() {
        return this.isHitBlock() ? this.hitBlock.getLocation() : this.hitEntity.getLocation();
    }
}
