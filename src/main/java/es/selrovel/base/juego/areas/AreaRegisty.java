/*
 * Holds the function that turns a configured Area.Builder into an Area; Area.newBuilder reads it
 * and Builder.build applies it.
 */
package es.selrovel.base.juego.areas;

import java.util.function.Function;

public class AreaRegisty {
	private final Function<Area.Builder, Area<?,?,?>> function;

	public static AreaRegisty of(Function<Area.Builder, Area<?,?,?>> function) {
		return new AreaRegisty(function);
	}

	private AreaRegisty(Function<Area.Builder, Area<?,?,?>> function) {
		this.function = function;
	}

	public Function<Area.Builder, Area<?,?,?>> getConstructor() {
		return function;
	}
}
