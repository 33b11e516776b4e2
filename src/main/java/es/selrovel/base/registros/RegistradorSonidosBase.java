/*
 * Registers SonidoBase values, building each from the string registrarElemento hands to the
 * factory plus a count of seconds. The public fields are all registered during construction
 * through the one-argument overload, so every one of them gets zero seconds.
 */
package es.selrovel.base.registros;

import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.sonido.SonidoBase;

public class RegistradorSonidosBase extends RegistradorBase<SonidoBase>{

	public final IRegistro<SonidoBase> GENERAR_EQUIPOS = registrarSonido("generar_equipos"), 
									   A_JUGAR = registrarSonido("a_jugar"),
									   PARTIDA_TERMINADA = registrarSonido("terminar_partida_pito"),
									   SONIDO_PROPULSOR = registrarSonido("bloque_salto"),
									   COMENZANDO_EN = registrarSonido("comenzar_en"),
									   _5 = registrarSonido("5"),
									   _4 = registrarSonido("4"),
									   _3 = registrarSonido("3"),
									   _2 = registrarSonido("2"),
									   _1 = registrarSonido("1")
	;
	
	
	
	protected IRegistro<SonidoBase> registrarSonido(String identificador, int segundos) {
		// The lambda captures segundos and takes its string from registrarElemento, so each sound
		// is built with that string rather than one chosen here.
		return this.registrarElemento(identificador, (clave) -> new SonidoBase(clave, segundos));
	}
	
	protected IRegistro<SonidoBase> registrarSonido(String identificador) {
		// Zero seconds is the default for every sound registered without a duration.
		return registrarSonido(identificador, 0);
	}

	@Override
	public final Class<?> getKeyClass() {
		return SonidoBase.class;
	}



	
	
	
}
