package es.selrovel.base.estructuras;

import es.selrovel.base.core.Key;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class Patron {
	
	private final List<BloqueEstructura> bloques;
	public final String id;
	
	public static Patron create(String id) {
		return new Patron(id);
	}
	
	public static Patron create(Key key) {
		return create(key.key);
	}
	
	private Patron(String id) {
		this.bloques = new ArrayList<>();
		this.id = id;
	}
	
	/**
	 * Each call appends to bloques, so a second call duplicates every block. Lines without a
	 * material use STONE; for example, "OAK_PLANKS:1,0,2" and "1,0,2" are both valid. Lines with
	 * an unknown material name are skipped.
	 */
	public void parsear() {
		List<String> lineasFichero = RutasBase.PATRONES_FICHERO.apply(id).getAllLines();
		// Each line: [MATERIAL:]x,y,z
		lineasFichero.forEach(linea -> {
			if(linea.isBlank() || linea.startsWith("//")) return;
			String[] splitted = null;
			Material material = Material.STONE;
			if(linea.contains(":")) {
				splitted = linea.split(":");
				// Only the part before the first colon and the part after it are used. Anything
				// after a second colon is ignored.
				if(splitted.length < 2) return;
				material = EnumUtil.valueOfSecure(Material.class, splitted[0]);
				if(material == null) return;
			}
			String coords = splitted == null ? linea : splitted[1];
			String[] coordsSplitted = coords.split(",");
			if(coordsSplitted.length < 3) return;
			double x = Double.parseDouble(coordsSplitted[0]);
			double y = Double.parseDouble(coordsSplitted[1]);
			double z = Double.parseDouble(coordsSplitted[2]);
			bloques.add(new BloqueEstructura(material, x, y, z));
		});
	}
	
	public void ejecutarEnCadaBloque(Location origen, BlockFace orientacion, BiConsumer<Block, Material> accion) {
		World mundo = origen.getWorld();
		for(BloqueEstructura bloqueEstructura : bloques) {
			double x = bloqueEstructura.xRelativa;
			double y = bloqueEstructura.yRelativa;
			double z = bloqueEstructura.zRelativa;
			double finalX = 0, finalZ = 0;
			// Only x and z rotate; y is kept. For the offset (1,2): NORTH gives (1,2), SOUTH
			// (-1,-2), WEST (2,-1) and EAST (-2,1). Any other face leaves every block at x=0, z=0.
			switch(orientacion) {
			case NORTH: finalX = x; finalZ = z;break;
			case SOUTH: finalX = x * -1; finalZ = z * -1; break;
			case WEST: finalX = z; finalZ = x * -1; break;
			case EAST: finalX = z * -1; finalZ = x; break;
			default: break;
			}
			Block block = mundo.getBlockAt(Ubicacion.getLocationWithOffset(origen, finalX, y, finalZ));
			accion.accept(block, bloqueEstructura.bloque);
		}
	}
	
	public static class BloqueEstructura {
		public final Material bloque;
		public final double xRelativa;
		public final double yRelativa;
		public final double zRelativa;
		
		public BloqueEstructura(Material bloque, double xRelativa, double yRelativa, double zRelativa) {
			this.bloque = bloque;
			this.xRelativa = xRelativa;
			this.yRelativa = yRelativa;
			this.zRelativa = zRelativa;
		}
	}

}
