/*
 * Wraps things put into a Bukkit world (an entity, a dropped item or a block) behind one
 * interface, so callers can check whether each still exists, find it and undo it. Each static of
 * factory builds the wrapper and then calls init, which creates or places the thing. Entity
 * wrappers then push the entity upward, and reset removes it; block wrappers set the block's
 * material, and reset writes a separate reset material.
 */
package es.selrovel.base.juego.mapa.generadores;

import es.selrovel.base.juego.items.ItemPersonalizado;
import es.selrovel.base.util.Ubicacion;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public interface IGenerado {

	boolean sigueExistiendo();

	Location getLocation();
	
	void reset();

	void init();
	
	public static class GeneradoEntidad implements IGenerado {
		protected Entity entity;
		
		protected final Location location;

		public static GeneradoEntidad of(final Entity entity, final Ubicacion.BlockLocation location) {
			final GeneradoEntidad generadoEntidad = new GeneradoEntidad(entity, location);
			generadoEntidad.init();
			
			return generadoEntidad;
		}
		/**
		 * Leaves the entity empty so that a subclass's generar creates it during init, as
		 * GeneradoItem does.
		 */
		public GeneradoEntidad(final Ubicacion.BlockLocation location) {
			this(null, location);
		}
		private GeneradoEntidad(final Entity entity, final Ubicacion.BlockLocation location) {
			this.entity = entity;
			// Centres the point on the block, so a block at x 3, z -2 gives 3.5, -2.5.
			this.location = location.getMinecraftLocation().add(0.5, 0.0, 0.5);
		}
		
		@Override
		public void init() {
			// Passes the current entity's type to generar, or null when no entity is held yet.
			final EntityType type = entity == null ? null : entity.getType();
			
			entity = generar(type);
			
			// Gives whatever generar returned an upward velocity of 0.3.
			aplicarVectorY();
		}
		
		@Override
		public boolean sigueExistiendo() {
			return entity.isValid();
		}

		@Override
		public Location getLocation() {
			return entity.getLocation();
		}

		@Override
		public void reset() {
			entity.remove();
		}
		
		@Override
		public String toString() {
			return entity.toString();
		}
		
		// Without a subclass the entity given to of is kept.
		protected Entity generar(final EntityType tipo) {
			return entity;
		}
		
		private void aplicarVectorY() {
			entity.setVelocity(new Vector(0.0, 0.3, 0.0));
		}
	}

	public static class GeneradoItem extends GeneradoEntidad {
		
		private final ItemPersonalizado item;

		public static GeneradoItem of(final Ubicacion.BlockLocation location, final ItemPersonalizado item)  {
			final GeneradoItem generadoItem = new GeneradoItem(location, item);
			generadoItem.init();
			
			return generadoItem;
		}
		private GeneradoItem(final Ubicacion.BlockLocation location, final ItemPersonalizado item)  {
			super(location);
			
			this.item = item;
		}
		
		@Override
		protected Entity generar(final EntityType tipo) {
			// Ignores tipo and drops the item's stack at the centred location.
			final World world = location.getWorld();
			
			return world.dropItem(location, item.getItemStack());
		}
	}

	public static class GeneradoBloque implements IGenerado {
		
		public final Location location;
		public final Material material, bloqueReset;
		public final Block block;

		public static GeneradoBloque of(final Ubicacion.BlockLocation location, final Material material, final Material bloqueReset) {
			final GeneradoBloque generadoBloque = new GeneradoBloque(location, material, bloqueReset);
			generadoBloque.init();
			
			return generadoBloque;
		}
		private GeneradoBloque(final Ubicacion.BlockLocation location, final Material material, final Material bloqueReset) {
			this.location = location.getMinecraftLocation();
			// The block is looked up once, and every later read and write goes to it.
			this.block = this.location.getBlock();
			
			this.material = material;
			this.bloqueReset = bloqueReset;
		}
		
		@Override
		public void init() {
			setMaterial(material);
		}
		
		private void setMaterial(final Material material) {
			block.setType(material);
		}
		
		@Override
		public boolean sigueExistiendo() {
			// Counts as existing only while the block still holds the placed material, so a block
			// broken to air counts as gone.
			return getType() == material;
		}
		
		private Material getType() {
			return block.getType();
		}

		@Override
		public Location getLocation() {
			return location;
		}
		
		@Override
		public void reset() {
			// After this, sigueExistiendo is false unless bloqueReset equals material.
			setMaterial(bloqueReset);
		}
		
		@Override
		public String toString() {
			return material.name();
		}
	}
}
