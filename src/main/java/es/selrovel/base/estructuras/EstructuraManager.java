/*
 * Places cached block patterns into the world and returns a record of the blocks it replaced. The
 * shorter generar overloads default to facing NORTH, no allowed materials and no forcing. All of
 * them end in the five-argument version, which loads the pattern through buscarOMeterCache and
 * then visits each pattern block. Resetting a match clears the cache, so each pattern is parsed
 * again on its next use.
 */
package es.selrovel.base.estructuras;

import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.registros.tipo.IRegistro;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class EstructuraManager implements IReseteable {
	
	/**
	 * The cache is keyed by the registry object, so its equals and hashCode decide whether two
	 * lookups share one parsed pattern.
	 */
	private final Map<IRegistro<Patron>, Patron> cache = new HashMap<>();
	
	public EstructuraGenerada generar(IRegistro<Patron> registro, Location ubicacion, BlockFace orientacion, Set<Material> materilesPermitidos, boolean force) {
		Patron patron = buscarOMeterCache(registro);
		EstructuraGenerada generada = EstructuraGenerada.create();
		if(patron == null) return generada;
		patron.ejecutarEnCadaBloque(ubicacion, orientacion,(block, material) -> {
			Material tipo = block.getType();
			boolean bloqueOcupado = !force && tipo != Material.AIR;
			// A block counts as occupied when force is off and the block is not air. An occupied
			// block is replaced only if its material is in the allowed set. For example, with
			// force false and the set {GRASS_BLOCK}, air and grass are replaced but stone is kept.
			if(bloqueOcupado && (materilesPermitidos == null || !materilesPermitidos.contains(tipo))) return;
			// add runs before setType, so the reference is taken from the block before it changes.
			generada.add(block);
			block.setType(material);
		});
		return generada;
	}
	
	public EstructuraGenerada generar(IRegistro<Patron> supplier, Location ubicacion, BlockFace orientacion, Set<Material> materilesPermitidos) {
		return generar(supplier, ubicacion, orientacion, materilesPermitidos, false);
	}
	
	public EstructuraGenerada generar(IRegistro<Patron> supplier, Location ubicacion, Set<Material> materilesPermitidos, boolean force) {
		return generar(supplier, ubicacion, BlockFace.NORTH, materilesPermitidos, force);
	}
	
	public EstructuraGenerada generar(IRegistro<Patron> supplier, Location ubicacion) {
		return generar(supplier, ubicacion, null, false);
	}
	
	/**
	 * Each pattern is parsed once and then reused. An empty registry returns null, and generar then
	 * places nothing.
	 */
	public Patron buscarOMeterCache(IRegistro<Patron> registro) {
		if(registro.isEmpty()) return null;
		return cache.computeIfAbsent(registro, key -> {
			Patron patron = registro.get();
			patron.parsear();
			return patron;
		});
	}

	@Override
	public boolean reset(AbstractPartida<?, ?, ?> partida) {
		this.cache.clear();
		return false;
	}

}
