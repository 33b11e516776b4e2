package es.selrovel.base.estructuras;

import es.selrovel.base.util.BlockReference;
import es.selrovel.base.util.Ubicacion;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class Estructura {

	private EstructuraGenerada generada;
	
	protected String id;
	
	public static class EstructuraGenerada {
		
		protected static EstructuraGenerada create() {
			return new EstructuraGenerada();
		};
		
		private List<BlockReference> oldBlocks = new ArrayList<>();
		
		private EstructuraGenerada() {}
		
		private void add(Block block) {
			this.oldBlocks.add(BlockReference.of(block));
		}
		
		/***
		 * Quitar la estructura generada
		 */
		public void quitar() {
			this.oldBlocks.forEach(BlockReference::colocar);
		}
		
	}
	
	public Estructura(String id) {
		this.id = id;
	}
	
	/***
	 * Primer metodo para generar una estructura en cualquier posicion del mundo
	 * @param patron
	 * @param location
	 * @param orientacion
	 * @return
	 */
	public EstructuraGenerada generar(List<String> patron, Location location, BlockFace orientacion) {
		return generar(patron, location, orientacion, null, false);
	}
	
	/***
	 * Segundo metodo para generar una estructura en cualquier posicion del mundo
	 * @param patron
	 * @param location
	 * @param orientacion
	 * @param materilesPermitidos - Set de materiales a permitir
	 * @param force - si es true, ignora si el bloque a sustituir es o no aire
	 * @return
	 */
	public EstructuraGenerada generar(List<String> patron, Location location, BlockFace orientacion, Set<Material> materilesPermitidos, boolean force) {
		// Each call starts a fresh record, and the returned object is what can undo this
		// placement.
		generada = EstructuraGenerada.create();
		
		for (String linea : patron) {
			
			if(linea.isEmpty() || linea.isBlank()) continue;
			
			// 0 = block type
			// 1 = coordenadas
			
			String[] lineaSplitted = linea.split(":");
			
			// Entries look like "material:x,y,z". Lines without a colon, with an unknown material or
			// with fewer than three coordinates are skipped.
			if (lineaSplitted.length < 2) continue;
			
			Material bloque = Material.matchMaterial(lineaSplitted[0]);
			if (bloque == null) continue;
			
			String coordenadasJuntas = lineaSplitted[1];
			String[] coordsSplitted = coordenadasJuntas.split(",");
			
			if (coordsSplitted.length <3) continue;
			
			double x = Double.parseDouble(coordsSplitted[0]);
			double y = Double.parseDouble(coordsSplitted[1]);
			double z = Double.parseDouble(coordsSplitted[2]);
			
			double finalX = 0;
			double finalZ = 0;
			
			// Rotates the pattern offset by facing. For example, x=2, z=3 facing EAST gives an
			// offset of (-3, y, 2). Other faces leave the horizontal offset at 0.
			switch (orientacion) {
			case NORTH:
				finalX = x;
				finalZ = z;
				break;
			case SOUTH:
				finalX = x *-1;
				finalZ = z *-1;
				break;
			case WEST:
				finalX = z;
				finalZ = x *-1;
				break;
			case EAST:
				finalX = z *-1;
				finalZ = x;
				break;

			default:
				break;
			}
			
			World world = location.getWorld();
			
			// el destino se calcula sobre la posicion dada y la orientacion
			Block block = world.getBlockAt(Ubicacion.getLocationWithOffset(location, finalX, y, finalZ));
			Material tipo = block.getType();

			// True when the target is occupied and force is off. With force, every target is
			// replaced.
			boolean bloqueOcupado = force ? (false) : ( ( tipo != Material.AIR) );
			

			// si el bloque no es aire y no esta entre los materiales permitidos, se salta.
			if (bloqueOcupado && (materilesPermitidos == null || !materilesPermitidos.contains(tipo))) {
				continue;
			}
			
			// The previous block is recorded before it is overwritten, so quitar can put it back.
			generada.add(block);
			
			block.setType(bloque);
			
		}
		
		return generada;
	}
	
}
