/*
 * Registrar for Patron values, where registrarPatron registers an id with Patron::create as the
 * factory, and getKeyClass makes RegistrosBase file it under Patron.class.
 */
package es.selrovel.base.registros;

import es.selrovel.base.estructuras.Patron;
import es.selrovel.base.registros.tipo.IRegistro;

public class RegistradorPatronBase extends RegistradorBase<Patron>{
	
	protected IRegistro<Patron> registrarPatron(String id) {
		return this.registrarElemento(id, Patron::create);
	}

	@Override
	public final Class<?> getKeyClass() {
		return Patron.class;
	}

}
