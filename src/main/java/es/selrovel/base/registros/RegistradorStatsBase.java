/*
 * Registers StatKey values, letting registerStat give callers back a registry typed with the
 * stat's value and stat class, which the base registry erases to StatKey<?, ?>.
 */
package es.selrovel.base.registros;

import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.stats.AbstractStat;
import es.selrovel.base.stats.StatKey;
import es.selrovel.util.util.CastUtil;

import java.util.function.Supplier;

public class RegistradorStatsBase extends RegistradorBase<StatKey<?, ?>> {

	protected final <T, S extends AbstractStat<T>> IRegistro<StatKey<T, S>> registerStat(String id, Supplier<S> factory) {
		// The lambda's key argument is unused; StatKey.of gets id and the factory, and
		// CastUtil.cast restores the generic types without checking them.
		return CastUtil.cast(this.registrarElemento(id, (key) -> StatKey.of(id, factory)));
	}

	@Override
	public Class<?> getKeyClass() {
		return StatKey.class;
	}
	
}
