/*
 * Typed key made of a string id and a Class. Two keys are equal only when both parts match, so
 * keys can index a map of mixed values, and the class is used to cast stored values back.
 */
package es.selrovel.base.componentes;

public class Componente<T> {

    public static <U> Componente<U> newOf(String id, Class<U> clase) {
        return new Componente<>(id, clase);
    }

    public final Class<T> clase;
    public final String id;

    protected Componente(String id, Class<T> clase) {
        this.id = id;
        this.clase = clase;
    }

    @Override
    public int hashCode() {
        // Both fields are hashed because equals compares both, which keeps equal keys in the same
        // hash bucket.
        return clase.hashCode() + id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }

        if(obj instanceof Componente<?> componente) {
            // Classes are compared exactly, so the same id with two different classes gives two
            // distinct keys.
            return clase.equals(componente.clase) && id.equals(componente.id);
        }

        return false;
    }

    @Override
    public String toString() {
        return String.format("{[Componente] Id:%s, Clase:%s}", id, clase.getSimpleName());
    }
}
