/*
 * Registers stat keys by id through the base registrar, each built from its id and a stat factory.
 */
package es.selrovel.base.registros;

import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.stats.AbstractStat;
import es.selrovel.base.stats.StatKey;
import es.selrovel.util.util.CastUtil;

import java.util.function.Supplier;

public class RegistradorStats extends RegistradorBase<StatKey<?, ?>>
{
    protected final <T, S extends AbstractStat<T>> IRegistro<StatKey<T, S>> registerStat(String id, Supplier<S> factory) {
        // The registration context goes unused; the cast restores the caller's precise key types.
        return CastUtil.cast(registrarElemento(id, ctx -> StatKey.of(id, factory)));
    }

    @Override
    public Class<?> getKeyClass()
    {
        // Erasure allows only the raw class here.
        return StatKey.class;
    }
}
