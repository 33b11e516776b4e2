/*
 * Registers generator conditions, each built by Condicion.ofSupplier from its id and a predicate
 * on IGenerado.
 */
package es.selrovel.base.registros;

import es.selrovel.base.juego.mapa.generadores.condiciones.Condicion;
import es.selrovel.base.juego.mapa.generadores.generado.IGenerado;
import es.selrovel.base.registros.tipo.IRegistro;

import java.util.function.Predicate;

public class RegistradorCondicionesGeneradorBase extends RegistradorBase<Condicion>{

    /**
     * Holds once generado.sigueExistiendo() returns false.
     */
    public final IRegistro<Condicion> AL_OBTENER = this.registrarCondicion("al_obtener", generado ->  !generado.sigueExistiendo());

    protected IRegistro<Condicion> registrarCondicion(String identificador, Predicate<IGenerado> predicado) {
        return this.registrarElemento(identificador, Condicion.ofSupplier(identificador, predicado));
    }

    @Override
    public final Class<?> getKeyClass() {
        return Condicion.class;
    }
}
