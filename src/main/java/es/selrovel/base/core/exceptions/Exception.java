/*
 * Holds a fixed error message. It is a plain holder and does not extend Throwable.
 */
package es.selrovel.base.core.exceptions;

public class Exception {
	
	public final String message;

	public Exception(String message) {
		this.message = message;
	}

}
