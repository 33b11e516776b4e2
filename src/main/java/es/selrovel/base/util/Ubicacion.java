/*
 * Converts positions between Bukkit Location objects, two small value types, comma-style
 * coordinate strings and Elemento entries keyed x, y, z plus "mundo". BlockLocation and
 * WorldLocation keep coordinates and the world UUID, and turn back into a Location by looking the
 * world up through Bukkit. getLocation and escribir share one key scheme, so coordinates written
 * with a given suffix and ponerMundo set can be read back by the matching getLocation. The rest
 * are box, offset, midpoint and comparison helpers on raw Locations.
 */
package es.selrovel.base.util;

import es.selrovel.util.ficheros.Elemento;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BiFunction;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Ubicacion {

	/**
	 * Holds integer block coordinates and a world UUID; equals and hashCode both use all four
	 * fields, so instances work as map or set keys.
	 */
	public static class BlockLocation {

		public static BlockLocation fromBukkit(Location location) {
			// The location's world must also be non-null, because the constructor calls
			// getWorld().getUID().
			return new BlockLocation(Objects.requireNonNull(location));
		}

		public static BlockLocation from(World world, int x, int y, int z) {
			return new BlockLocation(world, x, y, z);
		}

		public static BlockLocation from(int x, int y, int z) {
			return BlockLocation.from(null, x, y, z);
		}
		
		public final int x, y, z;
		public final UUID worldID;

		protected BlockLocation(Location bukkitLocation) {
			this.x = bukkitLocation.getBlockX();
			this.y = bukkitLocation.getBlockY();
			this.z = bukkitLocation.getBlockZ();
			// getBlockX floors, so an x of -0.5 becomes block -1.
			this.worldID = bukkitLocation.getWorld().getUID();
		}
		
		protected BlockLocation(World world, int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.worldID = world == null ? null : world.getUID();
		}

		@Override
		public int hashCode() {
			// The hash is the sum of the four parts, so objects that are equal always hash the
			// same.
			int hash = 0;
			
			hash = hash + Integer.hashCode(x);
			hash = hash + Integer.hashCode(y);
			hash = hash + Integer.hashCode(z);
			hash = hash + (worldID == null ? 0 : worldID.hashCode());
			
			return hash;
		}

		public final Location getMinecraftLocation() {
			// The world is looked up by UUID on every call instead of being kept, so the Location
			// uses whatever Bukkit returns at that moment.
			World world = Bukkit.getWorld(worldID); 

			return new Location(world, x, y, z);
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this)
				return true;
			
			if (obj instanceof BlockLocation otroLocation) {
				return this.x == otroLocation.x 
						&& this.y == otroLocation.y 
						&& this.z == otroLocation.z 
						&& Objects.equals(this.worldID, otroLocation.worldID);
			}
			
			return false;
		}

		@Override
		public String toString() {
			// The world is left out, so two blocks in different worlds print the same.
			return String.format("BlockLocation:[x: %s y: %s z: %s]", x, y, z);
		}
	}
	
	/**
	 * Keeps exact double coordinates; it has no equals or hashCode of its own, so instances
	 * compare by identity.
	 */
	public static class WorldLocation {

		public static WorldLocation fromBukkit(Location location) {
			return new WorldLocation(Objects.requireNonNull(location));
		}

		public static WorldLocation from(World world, double x, double y, double z) {
			return new WorldLocation(world, x, y, z);
		}

		public static WorldLocation from(double x, double y, double z) {
			return WorldLocation.from(null, x, y, z);
		}
		
		public final double x, y, z;
		public final UUID worldID;

		protected WorldLocation(Location bukkitLocation) {
			this.x = bukkitLocation.getX();
			this.y = bukkitLocation.getY();
			this.z = bukkitLocation.getZ();
			this.worldID = bukkitLocation.getWorld().getUID();
		}
		
		protected WorldLocation(World world, double x, double y, double z) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.worldID = world == null ? null : world.getUID();
		}

		public final Location getMinecraftLocation() {
			World world = Bukkit.getWorld(worldID); 

			return new Location(world, x, y, z);
		}
	}

	/**
	 * Axis-aligned box given by a lower and an upper corner, holding the World object itself
	 * rather than its UUID.
	 */
	public static class EsquinasLocationRecord {
		public final int menorX;
		public final int menorY;
		public final int menorZ;
		public final int maxX;
		public final int maxY;
		public final int maxZ;
		public final World world;
		
		
		public EsquinasLocationRecord(int menorX, int menorY, int menorZ, int maxX, int maxY, int maxZ, World world) {
			super();
			this.menorX = menorX;
			this.menorY = menorY;
			this.menorZ = menorZ;
			this.maxX = maxX;
			this.maxY = maxY;
			this.maxZ = maxZ;
			this.world = world;
		}
		
		public Location getMayor() {
			return new Location(world, maxX, maxY, maxZ);
		}
		
		public Location getMenor() {
			return new Location(world, menorX, menorY, menorZ);
		}

		@Override
		public String toString() {
			// Calls world.getName(), so this needs a non-null world.
			return "EsquinasLocationRecord [menorX=" + menorX + ", menorY=" + menorY + ", menorZ=" + menorZ + ", maxX="
					+ maxX + ", maxY=" + maxY + ", maxZ=" + maxZ + ", world=" + world.getName() + "]";
		}
	}
	
	/**
	 * Builds a key as the letter followed by the suffix, or the bare letter when the suffix is
	 * null; ("2", "x") gives "x2".
	 */
	private static BiFunction<String, String, String> formato = (subFix, letra) -> 
	String.format("%s%s", letra, subFix == null ? "" : subFix);

	public static Location getLocation(Elemento elemento) {
		return Ubicacion.getLocation(elemento, null);
	}

	/**
	 * Reads the three strings at desde, desde+1 and desde+2, so args needs at least desde+3
	 * entries; they pass through an Elemento so they are parsed the same way as stored data.
	 */
	public static Location getLocation(World world, int desde, List<String> args) {
		Elemento ubicacion = Elemento.empty("");
		
		ubicacion.add("x", args.get(desde++));
		ubicacion.add("y", args.get(desde++));
		ubicacion.add("z", args.get(desde++));
		ubicacion.add("mundo", world.getName());
		
		return Ubicacion.getLocation(ubicacion);
	}

	public static Location getLocation(Elemento elemento, String subFix) {

		// The world always comes from the unsuffixed "mundo" key, even when subFix is set, and is
		// converted through Bukkit::getWorld.
		return getLocation(elemento.get("mundo").asCustom(Bukkit::getWorld), elemento, subFix);
	}
	
	public static Location getLocation(World world, Elemento elemento, String subFix) {
		// Coordinates are read with asInt, so stored positions are whole blocks.
		int x = elemento.get(formato.apply(subFix, "x")).asInt();
		int y = elemento.get(formato.apply(subFix, "y")).asInt();
		int z = elemento.get(formato.apply(subFix, "z")).asInt();

		return new Location(world, x, y, z);
	}

	public static Location getLocation(World world, String coords, String split) {
		// String.split takes a regex; "10.5,64,-3" gives 10.5, 64 and -3. Extra parts are ignored,
		// and fewer than three throw an index error.
		String[] splitted = coords.split(split);

		double x = Double.parseDouble(splitted[0]);
		double y = Double.parseDouble(splitted[1]);
		double z = Double.parseDouble(splitted[2]);

		return new Location(world, x, y, z);
	}

	public static Location getLocation(World world, String coords) {
		return getLocation(world, coords, ",");
	}

	public static Location getLocationWithOffset(Location original, double xOffset, double yOffset, double zOffset) {
        // Offsets are added to the block coordinates, so the original's fraction is dropped: x
        // 10.7 with offset 0.5 gives 10.5.
        return new Location(original.getWorld(),
                original.getBlockX() + xOffset,
                original.getBlockY() + yOffset,
                original.getBlockZ() + zOffset);
    }

	public static EsquinasLocationRecord getLocacionCoordsMenorMayor(Location location1, Location location2) {
		// Min and max are taken on the doubles and then cast; the cast truncates toward zero, so
		// -0.5 becomes 0, not -1 as with getBlockX. The world comes from location1.
		int minX = (int) Math.min(location1.getX(), location2.getX());
		int minY = (int) Math.min(location1.getY(), location2.getY());
		int minZ = (int) Math.min(location1.getZ(), location2.getZ());
		
		int maxX = (int) Math.max(location1.getX(), location2.getX());
		int maxY = (int) Math.max(location1.getY(), location2.getY());
		int maxZ = (int) Math.max(location1.getZ(), location2.getZ());
		

		return new EsquinasLocationRecord(minX, minY, minZ, maxX, maxY, maxZ, location1.getWorld());
	}
	
	public static EsquinasLocationRecord getEsquinarRelativa(Location centro, int areaX, int areaY, int areaZ) {
		
		World world = centro.getWorld();
		
		// The corners are centro plus and minus the area; the min/max step orders them, so a
		// centre of 10 with area 3 gives 7..13 even for a negative area.
		Location esquina1 = new Location(world,
				centro.getBlockX() + areaX,
				centro.getBlockY() + areaY,
				centro.getBlockZ() + areaZ);
		
		Location esquina2 = new Location(world,
				centro.getBlockX() - areaX,
				centro.getBlockY() - areaY,
				centro.getBlockZ() - areaZ);
		
		return getLocacionCoordsMenorMayor(esquina1, esquina2);
	}
	
	public static Location mitad(Location ubicacion1, Location ubicacion2) {
		int x = ubicacion1.getBlockX();
		int y = ubicacion1.getBlockY();
		int z = ubicacion1.getBlockZ();

		int x2 = ubicacion2.getBlockX();
		int y2 = ubicacion2.getBlockY();
		int z2 = ubicacion2.getBlockZ();

		// Integer division truncates toward zero: blocks 3 and 4 give 3, and -3 and -4 give -3.
		int xFinal = dividirSiNoEs0(x + x2, 2);
		int yFinal = dividirSiNoEs0(y + y2, 2);
		int zFinal = dividirSiNoEs0(z + z2, 2);

		return new Location(ubicacion1.getWorld(), xFinal, yFinal, zFinal);
	}

	private static int dividirSiNoEs0(int dividendo, int divisor) {
		// A zero divisor gives 0 instead of throwing; a zero dividend would give 0 anyway.
		if (dividendo == 0 || divisor == 0)
			return 0;

		return dividendo / divisor;
	}
	
	public static void escribir(Elemento elemento, Location ubicacion) {
		escribir(elemento, ubicacion, null, false);
	}

	public static void escribir(Elemento elemento, Location ubicacion, boolean ponerMundo) {
		escribir(elemento, ubicacion, null, ponerMundo);
	}

	public static void escribir(Elemento elemento, Location ubicacion, String prefix) {
		escribir(elemento, ubicacion, prefix, false);
	}

	public static void escribir(Elemento elemento, Location ubicacion, String prefix, boolean ponerMundo) {
		
		// "mundo" is written without the suffix, which is the key getLocation(Elemento, String)
		// reads.
		if (ponerMundo)
			elemento.add("mundo", ubicacion.getWorld().getName());
		

		// Only block coordinates are stored, so fractions are lost when the location is read back.
		elemento.add(formato.apply(prefix, "x"), ubicacion.getBlockX());
		elemento.add(formato.apply(prefix, "y"), ubicacion.getBlockY());
		elemento.add(formato.apply(prefix, "z"), ubicacion.getBlockZ());
	}

	public static boolean esMismoBloque(Location from, Location to) {
		int xf = from.getBlockX();
		int yf = from.getBlockY();
		int zf = from.getBlockZ();

		int xt = to.getBlockX();
		int yt = to.getBlockY();
		int zt = to.getBlockZ();

		// Compares blocks only; the worlds are not checked.
		return xf == xt && yf == yt && zf == zt;
	}

	public static boolean esMismaUbicacion(Location from, Location to) {
		double xf = from.getX();
		double yf = from.getY();
		double zf = from.getZ();

		double xt = to.getX();
		double yt = to.getY();
		double zt = to.getZ();

		// Needs exact double equality and equal worlds; from.getWorld() must not be null.
		return from.getWorld().equals(to.getWorld()) && xf == xt && yf == yt && zf == zt;
	}
}
