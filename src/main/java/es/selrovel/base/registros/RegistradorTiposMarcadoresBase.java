/*
 * Registers TipoMarcador values through the TipoMarcador constructor, creating three public marker
 * types during construction, and files the registrar under TipoMarcador.class.
 */
package es.selrovel.base.registros;

import es.selrovel.base.juego.mapa.TipoMarcador;
import es.selrovel.base.registros.tipo.IRegistro;

public class RegistradorTiposMarcadoresBase extends RegistradorBase<TipoMarcador>{

	public final IRegistro<TipoMarcador> SPAWN_EQUIPO = registrarTipo("spawn_equipo"),
										 GENERADOR = registrarTipo("generador"),
										 AREA = registrarTipo("area")
										 ;
	
	protected IRegistro<TipoMarcador> registrarTipo(String identificador) {
		return registrarElemento(identificador, TipoMarcador::new);
	}
	
	@Override
	public final Class<?> getKeyClass() {
		return TipoMarcador.class;
	}

}
