/*
 * Pairs a text identifier with a predicate over an IGenerado, so the predicate can be carried
 * under a name and evaluated later through test.
 */
package es.selrovel.base.juego.mapa.generadores.condiciones;

import es.selrovel.base.juego.mapa.generadores.generado.IGenerado;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class Condicion {
    
    public static Condicion of (String identificador, Predicate<IGenerado> predicado) {
        return new Condicion (identificador, predicado);
    }
    /**
     * Each call to the returned supplier builds a new Condicion holding the same identifier and
     * predicate.
     */
    public static Supplier<Condicion> ofSupplier (String identificador, Predicate<IGenerado> predicado) {
        return () -> of (identificador, predicado);
    }


    public final Predicate<IGenerado> condicion;
    public final String identificador;
    private Condicion (String identificador, Predicate<IGenerado> predicado) {
        this.identificador = identificador;
        this.condicion = predicado;
    }

    public boolean test (IGenerado generado) {
      return  condicion.test(generado);
    }
}
