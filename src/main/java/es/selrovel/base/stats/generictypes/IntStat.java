/*
 * An Integer statistic that starts at 0, is printed with Integer.toString and is replaced by the
 * stored value on load.
 */
package es.selrovel.base.stats.generictypes;

import es.selrovel.base.stats.AbstractStat;
import es.selrovel.util.ficheros.Valor;

public class IntStat extends AbstractStat<Integer> {
    
    public IntStat() {
        super(0);
    }

    @Override
    public void add(Integer value) {
        // From 0, add(3) then add(-1) gives 2; the sum wraps on int overflow, and a null input
        // throws when unboxed.
        super.value += value;
    }

    @Override
    public String stringSerialize() {
        return Integer.toString(super.value);
    }

    @Override
    public void load(Valor valor) {
        super.value = valor.asInt();
    }
}
