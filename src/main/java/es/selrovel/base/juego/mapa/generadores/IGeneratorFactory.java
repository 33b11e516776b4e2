/*
 * Builds a Generador from a marker's config and match; GeneradoresManager looks it up by
 * generadorTipo.
 */
package es.selrovel.base.juego.mapa.generadores;

import es.selrovel.base.juego.mapa.MarcadorConfiguracion;
import es.selrovel.base.juego.partida.AbstractPartida;

@FunctionalInterface
public interface IGeneratorFactory {
	
	Generador create(MarcadorConfiguracion marcadorConfig, AbstractPartida<?, ?, ?> partida);
	
}
