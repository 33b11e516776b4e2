/*
 * Context for a projectile hitting either a block, with its face, or an entity. Each public
 * constructor fixes the hit type and its target, and the shared private constructor stores the use
 * type and projectile and turns off the cooldown.
 */
package es.selrovel.base.juego.items.contextos;

import es.selrovel.base.juego.contextos.ContextExecutionType;
import es.selrovel.base.juego.contextos.EnumHitType;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.items.ItemManager;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;

public class ItemHitContext<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>>
		extends ItemExecutionContext<J, E, P> {

	private final EnumHitType hitType;
	public final ItemUseContext.EnumUseType useType;
	public final Projectile projectile;

	/**
	 * Only the fields for the chosen hit type are set. For an entity hit, block and face stay
	 * null, and for a block hit the entity stays null.
	 */
	private Block hitBlock;
	private BlockFace hitBlockFace;
	private Entity hitEntity;

	public ItemHitContext(ItemManager<J, E, P> itemManager, J jugadorEjecutor, String idItemPersonalizado,
			ItemUseContext.EnumUseType useType, Projectile projectile, Block hitBlock, BlockFace blockFace) {

		this(itemManager, jugadorEjecutor, idItemPersonalizado, EnumHitType.BLOCK, useType, projectile);
		
		this.hitBlock = hitBlock;
		this.hitBlockFace = blockFace;
	}

	public ItemHitContext(ItemManager<J, E, P> itemManager, J jugadorEjecutor, String idItemPersonalizado,
			ItemUseContext.EnumUseType useType, Projectile projectile, Entity hitEntity) {

		this(itemManager, jugadorEjecutor, idItemPersonalizado, EnumHitType.ENTITY, useType, projectile);
		this.hitEntity = hitEntity;
	}

	private ItemHitContext(ItemManager<J, E, P> itemManager, J jugadorEjecutor, String idItemPersonalizado,
			EnumHitType hitType, ItemUseContext.EnumUseType useType, Projectile projectile) {

		super(itemManager, jugadorEjecutor, idItemPersonalizado, ContextExecutionType.HIT);

		this.hitType = hitType;
		this.useType = useType;
		this.projectile = projectile;
		// hasCooldown returns false for every hit context.
		this.disableCooldown();
	}

	public boolean isHitBlock() {
		return this.hitType == EnumHitType.BLOCK;
	}

	public boolean isHitEntity() {
		return this.hitType == EnumHitType.ENTITY;
	}

	public Block getHitBlock() {
		return this.hitBlock;
	}

	public Entity getHitEntity() {
		return this.hitEntity;
	}

	public BlockFace getHitBlockFace() {
		return this.hitBlockFace;
	}

	public Location getHitLocation() {

		// The target is chosen by hit type: the block's location for a block hit, otherwise the
		// entity's current location.
		return this.isHitBlock() ? this.hitBlock.getLocation() : this.hitEntity.getLocation();
	}

}
