/*
 * Turns a registered error message into a thrown RuntimeException. A null or empty registry falls
 * back to the UNKNOWN error.
 */
package es.selrovel.base.core.exceptions;

import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;

import java.util.Map;

public class ExceptionManager {
	
	public static void throwSimpleException(IRegistro<Exception> exceptionRegister) {
		if(exceptionRegister == null || exceptionRegister.isEmpty()) exceptionRegister = RegistrosBase.ERRORES.UNKNOWN;
		Exception exception = exceptionRegister.get();
		throw new RuntimeException(exception.message);
	}
	
	public static void throwSimpleException(IRegistro<Exception> exceptionRegister, Map<String, String> placeholders) {
		if(exceptionRegister == null || exceptionRegister.isEmpty()) exceptionRegister = RegistrosBase.ERRORES.UNKNOWN;
		Exception exception = exceptionRegister.get();
		String newMessage = exception.message;
		for(Map.Entry<String, String> entry : placeholders.entrySet()) {
			// Each key is wrapped in percent signs and every match is replaced. For example,
			// {item: STONE} turns "%item% missing" into "STONE missing".
			newMessage = newMessage.replace("%" + entry.getKey() + "%", entry.getValue());
		}
		throw new RuntimeException(newMessage);
	}

}
