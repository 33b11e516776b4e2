/*
 * Spawns custom entities from the configured counts, looking up each key's properties through the
 * match's entity manager and spending one unit per spawn. If the match has no entity manager, the
 * count map stays null and generar never spawns anything. Each spawned entity is created with the
 * entity manager and the match ID.
 */
package es.selrovel.base.juego.mapa.generadores;

import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.entidades.EntityManager;
import es.selrovel.base.juego.entidades.PropiedadesEntidadPersonalizadaBase;
import es.selrovel.base.juego.mapa.MarcadorConfiguracion;
import es.selrovel.base.juego.mapa.generadores.generado.GeneradoEntidadPersonalizada;
import es.selrovel.base.juego.mapa.generadores.generado.IGenerado;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.colecciones.IndexedMap;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.util.RandomUtil;

public class GeneradorEntidad extends Generador {
	
	private final IndexedMap<PropiedadesEntidadPersonalizadaBase, Integer> entidadesAGenerar;
	private final EntityManager<? extends EntidadPersonalizadaBase> entityManager;
	
	public GeneradorEntidad(MarcadorConfiguracion marcadorConfig, AbstractPartida<?, ?, ?> partida) {
		super(marcadorConfig, partida);
		
		IndexedMap<PropiedadesEntidadPersonalizadaBase, Integer> crearMapa = null;
		
		this.entityManager = CastUtil.cast(partida.componentSystem.get(RegistrosBase.COMPONENTES.ENTITY_MANAGER));
		if (this.entityManager != null) {
			crearMapa = IndexedMap.of(
					this.getElementosAGenerar(),
					key -> this.entityManager.getProps(key).get(),
					Valor::asInt
			);
		}
		
		this.entidadesAGenerar = crearMapa;
	}
	
	@Override
	protected IndexedMap<?, Integer> getFaltantes() {
		return this.entidadesAGenerar;
	}

	@Override
	protected void procesarPreTick() { }

	@Override
	protected void procesarTick() {	}

	@Override
	protected IGenerado generar(UbicacionTickeable location) {
		// A null map means no entity manager was available at construction; an empty one means
		// every count is spent.
		if (this.entidadesAGenerar == null || this.entidadesAGenerar.isEmpty()) {
			return null;
		}
		
		// Random mode picks any remaining entry; otherwise the first entry is spent until it is
		// gone, so entity types spawn one kind after another.
		final IndexedMap.IndexedEntry<PropiedadesEntidadPersonalizadaBase, Integer> parejaGenerar = this.random ? RandomUtil.getRandomFromIndexedMap(this.entidadesAGenerar) : this.entidadesAGenerar.getFirst();

		if (parejaGenerar == null) {
			return null;
		}

		// -1 means unlimited and is never decremented, and 0 generates nothing and is removed. A
		// positive count drops by one per entity and the entry is removed when it reaches zero: 3
		// gives three spawns, then the entry is gone.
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
		
		final PropiedadesEntidadPersonalizadaBase aGenerar = parejaGenerar.getKey();

		// The match ID is read from partida.ID at spawn time, not at construction.
		return GeneradoEntidadPersonalizada.of(location, aGenerar, this.entityManager, this.partida.ID.get());
	}

}
