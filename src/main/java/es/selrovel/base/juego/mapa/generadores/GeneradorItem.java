/*
 * Spawns custom items from the configured counts, resolving each key through the map's item
 * manager and handing out cantidadPorIntento items per spawn. Without a map component or item
 * manager, the count map stays null and nothing is spawned.
 */
package es.selrovel.base.juego.mapa.generadores;

import es.selrovel.base.juego.items.ItemManager;
import es.selrovel.base.juego.items.ItemPersonalizado;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.mapa.MarcadorConfiguracion;
import es.selrovel.base.juego.mapa.generadores.generado.GeneradoItem;
import es.selrovel.base.juego.mapa.generadores.generado.IGenerado;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.colecciones.IndexedMap;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.RandomUtil;
import es.selrovel.util.wrapper.Wrapper;

public class GeneradorItem extends Generador {

	private final IndexedMap<ItemPersonalizado, Integer> itemsAGenerar;
	
	protected final int cantidadPorIntento;
	
	public GeneradorItem(MarcadorConfiguracion marcadorConfig, AbstractPartida<?, ?, ?> partida) {
		super(marcadorConfig, partida);
		
		IndexedMap<ItemPersonalizado, Integer> crearMapa = null;
		
		final AbstractMapa<?, ?, ?, ?> partidaMapa = partida.componentSystem.get(RegistrosBase.COMPONENTES.MAPA);
		if (partidaMapa != null) {
			final ItemManager<?, ?, ?> itemManager = partidaMapa.getItemManager();
			
			if (itemManager != null) {
				crearMapa = IndexedMap.of(
						this.getElementosAGenerar(),
						key -> {
							// A key with no matching item resolves to null.
							final Wrapper<ItemPersonalizado> optItem = itemManager.getItem(key);
							if (optItem.isPresent()) {
								return optItem.get();
							}
							
							return null;
						},
						Valor::asInt
				);
			}
		}

		this.itemsAGenerar = crearMapa;
		// cantidadPorIntento defaults to 1, which gives one item per spawn and takes one unit off
		// the count.
		this.cantidadPorIntento = marcadorConfig.config.getOrDefault("cantidadPorIntento", 1).asInt();
	}
	
	@Override
	protected IndexedMap<?, Integer> getFaltantes() {
		return this.itemsAGenerar;
	}

	@Override
	protected void procesarPreTick() { }

	@Override
	protected void procesarTick() { }

	@Override
	protected IGenerado generar(UbicacionTickeable location) {
		if (this.itemsAGenerar == null || this.itemsAGenerar.isEmpty()) {
			return null;
		}

		// Random mode picks any remaining entry; otherwise the first entry is used until it is
		// removed.
		final IndexedMap.IndexedEntry<ItemPersonalizado, Integer> parejaGenerar = this.random ? RandomUtil.getRandomFromIndexedMap(this.itemsAGenerar) : this.itemsAGenerar.getFirst();

		if (parejaGenerar == null) {
			return null;
		}
		
		int porGenerar = parejaGenerar.getValue();
		
		if (porGenerar == 0) {
			parejaGenerar.remove();
			return null;
		}

		// Negative counts are not reduced; a positive count drops by cantidadPorIntento, and the
		// entry is removed once it reaches zero or below: 5 with 2 per try goes to 3, then 1, then
		// is removed, with each try still spawning 2.
		if (porGenerar > -1) {
			final int nuevoMaximo = porGenerar - this.cantidadPorIntento;
			if (nuevoMaximo <= 0) {
				parejaGenerar.remove();
			} else {
				parejaGenerar.setValue(nuevoMaximo);
			}
		}
		
		return GeneradoItem.of(location, parejaGenerar.getKey(), this.cantidadPorIntento);
	}



}
