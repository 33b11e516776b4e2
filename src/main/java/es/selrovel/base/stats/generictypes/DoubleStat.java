/*
 * A Double statistic that starts at 0.0. add sums into it, stringSerialize prints it with
 * Double.toString, and load replaces it with the stored value.
 */
package es.selrovel.base.stats.generictypes;

import es.selrovel.base.stats.AbstractStat;
import es.selrovel.util.ficheros.Valor;

public class DoubleStat extends AbstractStat<Double> {

    public DoubleStat() {
        super(0.0);
    }

    @Override
    public void add(Double value) {
        super.value += value;
    }

    @Override
    public String stringSerialize() {
        return Double.toString(super.value);
    }

    @Override
    public void load(Valor valor) {
        super.value = valor.asDouble();
    }
}
