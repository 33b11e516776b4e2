/*
 * Names a marker type by a string identifier; instances with the same identifier are equal and
 * hash alike, so they work as map keys when markers are grouped by type.
 */
package es.selrovel.base.juego.mapa;

public class TipoMarcador {
    public final String identificador;

    public TipoMarcador(String identificador) {
        this.identificador = identificador;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TipoMarcador marcadorOtro) {
            return this.identificador.equals(marcadorOtro.identificador);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.identificador.hashCode();
    }

    @Override
    public String toString() {
        return String.format("[%s] Identificador:%s", this.getClass().getSimpleName(), this.identificador);
    }
}
