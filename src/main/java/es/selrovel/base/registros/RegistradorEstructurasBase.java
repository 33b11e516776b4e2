/*
 * Registers structures by id through the inherited registration helper, reporting Estructura as
 * its key class.
 */
package es.selrovel.base.registros;

import es.selrovel.base.estructuras.Estructura;
import es.selrovel.base.registros.tipo.IRegistro;

public class RegistradorEstructurasBase extends RegistradorBase<Estructura>{

	protected IRegistro<Estructura> registrarEstructura(String id) {
		return registrarElemento(id, Estructura::new);
	}
	
	/**
	 * Final, so subclasses cannot change the key class.
	 */
	@Override
	public final Class<?> getKeyClass() {
		return Estructura.class;
	}
	
}
