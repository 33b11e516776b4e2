/*
 * Records a BlockReference for each block that a generated structure changes. quitar then calls
 * colocar on each reference, in the order the blocks were added.
 */
package es.selrovel.base.estructuras;

import es.selrovel.base.util.BlockReference;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;

public class EstructuraGenerada {
	
	protected static EstructuraGenerada create() {
		return new EstructuraGenerada();
	}
	
	private final List<BlockReference> oldBlocks;
	
	private EstructuraGenerada() {
		this.oldBlocks = new ArrayList<>();
	}
	
	public void add(Block block) {
		oldBlocks.add(BlockReference.of(block));
	}
	
	public void quitar() {
		oldBlocks.forEach(BlockReference::colocar);
	}


}
