/*
 * Holds one mutable statistic of type T that subclasses accumulate with add, render as text and
 * restore from a stored Valor, while save writes the raw value under a key.
 */
package es.selrovel.base.stats;

import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.Valor;

public abstract class AbstractStat<T> {
    
    protected T value;
    
    protected AbstractStat(T value) {
        this.value = value;
    }
    
    public abstract void add(T input);
    
    public T getValue() {
        return value;
    }
    
    public abstract String stringSerialize();
    
    public void save(String key, Elemento elemento) {
        elemento.add(key, value);
    }
    
    public abstract void load(Valor valor);
    
}
