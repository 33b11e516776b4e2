/*
 * Function over a component value, with an inverse step that by default returns the current value
 * unchanged.
 */
package es.selrovel.base.componentes;

@FunctionalInterface
public interface ITransformable<T>{


    T transformar(T componente);

    default T destransformar(T componenteActual) {
        return componenteActual;
    }


}
