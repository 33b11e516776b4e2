/*
 * Keeps one team color's score as two numbers: a match value (actual) that reset clears, and a
 * global value that reset keeps and that is written to and read from file. serializar writes an
 * element named after the color's lowercase name with a "global" entry, then lets the subclass add
 * its own fields. deserializar reads "global" back, with 0 when it is absent, then lets the
 * subclass restore its fields.
 */
package es.selrovel.base.juego.puntuaciones;

import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.PyronixFile;

public abstract class AbstractPuntuacion implements IReseteable {

    private int actual = 0;
    private int global = 0;
    
    public final EnumColor color;

    public AbstractPuntuacion(EnumColor color) {
        this.color = color;
    }

    /**
     * The result is floored at zero, so actual 3 plus -5 gives 0, not -2; sumarGlobal has no such
     * floor and can go negative.
     */
    public void sumarActual(int sumar) {
        this.actual = Math.max(0, actual + sumar);
    }

    public void setActual(int puntuacion) {
        this.actual = puntuacion;
    }

    public void setGlobal(int puntuacion) {
        this.global = puntuacion;
    }

    public void sumarGlobal(int sumar) {
        this.global = this.global + sumar;
    }

    public int getActual() {
        return actual;
    }

    public int getGlobal() {
        return global;
    }

    @Override
    public boolean reset(AbstractPartida<?, ?, ?> partida) {
        this.actual = 0;
        return false;
    }

    @Override
    public String toString() {
        return String.format("{[AbstractPuntuacion] Actual:%s, Global:%s}", this.actual, this.global);
    }
    /**
     * actual is never written, so a loaded score always starts the match at 0.
     */
    public final void serializar(PyronixFile file) {
        Elemento elemento = Elemento.empty(this.color.nameLowerCase());
        elemento.add("global", this.global);
        this.serializarExtra(elemento);
        file.agregarElemento(elemento);
    }

    protected abstract void serializarExtra(Elemento elemento);

    public final void deserializar(Elemento elemento) {
        this.global = elemento.getOrDefault("global", 0).asInt();
        this.deserializarExtra(elemento);
    }

    protected abstract void deserializarExtra(Elemento elemento);
}
