/*
 * Spawns blocks, choosing a material for each spawn from the configured counts and spending one
 * unit of that material's count each time. Keys are turned into materials through
 * EnumUtil.valueOfSecure, and the configured bloqueReset, AIR by default, is handed to each
 * spawned block.
 */
package es.selrovel.base.juego.mapa.generadores;

import es.selrovel.base.juego.mapa.MarcadorConfiguracion;
import es.selrovel.base.juego.mapa.generadores.generado.GeneradoBloque;
import es.selrovel.base.juego.mapa.generadores.generado.IGenerado;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.util.colecciones.IndexedMap;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.EnumUtil;
import es.selrovel.util.util.RandomUtil;

import org.bukkit.Material;

public class GeneradorBloque extends Generador {
	
	private final IndexedMap<Material, Integer> materialesAGenerar;
	private final Material bloqueReset;
	
	public GeneradorBloque(MarcadorConfiguracion marcadorConfig, AbstractPartida<?, ?, ?> partida) {
		super(marcadorConfig, partida);
		this.materialesAGenerar = IndexedMap.of(
				this.getElementosAGenerar(),
				clave -> EnumUtil.valueOfSecure(Material.class, clave),
				Valor::asInt
		);
		
		this.bloqueReset = marcadorConfig.config.getOrDefault("bloqueReset", Material.AIR).asEnum(Material.class);
	}
	
	@Override
	protected IndexedMap<?, Integer> getFaltantes() {
		return this.materialesAGenerar;
	}

	@Override
	protected void procesarPreTick() { }

	@Override
	protected void procesarTick() { }

	@Override
	protected IGenerado generar(UbicacionTickeable location) {
		// Once every count is spent nothing more spawns, and Generador records nothing for that
		// location.
		if (this.materialesAGenerar.isEmpty()) {
			return null;
		}
		
		// Random mode picks any remaining entry; otherwise the first entry is spent until it is
		// removed, so materials are used up in order.
		final IndexedMap.IndexedEntry<Material, Integer> parejaGenerar = this.random ? RandomUtil.getRandomFromIndexedMap(this.materialesAGenerar) : this.materialesAGenerar.getFirst();

		if (parejaGenerar == null) {
			return null;
		}

		// -1 means unlimited and is never decremented, and 0 generates nothing and is removed. A
		// positive count drops by one per block and the entry is removed when it reaches zero: 2
		// goes to 1, then it is removed.
		int porGenerar = parejaGenerar.getValue();
		
		if (porGenerar == 0) {
			parejaGenerar.remove();
			return null;
		}
		
		if (porGenerar != -1) {
			porGenerar--;

			if (porGenerar == 0) {
				parejaGenerar.remove();
			} else {
				parejaGenerar.setValue(porGenerar);
			}
		}
		
		return GeneradoBloque.of(location, parejaGenerar.getKey(), this.bloqueReset);
	}

}
