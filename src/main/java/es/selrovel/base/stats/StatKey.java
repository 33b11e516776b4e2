/*
 * Names a kind of statistic by id and carries the factory that makes fresh stat instances for it.
 * PlayerStats uses keys as map keys and calls createStat when a stat is first needed.
 */
package es.selrovel.base.stats;

import java.util.function.Supplier;

@SuppressWarnings("all")
public final class StatKey<T, S extends AbstractStat<T>> {

    public static <T, S extends AbstractStat<T>> StatKey<T, S> of(String id, Supplier<S> factory) {
        return new StatKey<>(id, factory);
    }

    private final String id;
    private final Supplier<S> factoy;

    private StatKey(String id, Supplier<S> factoy) {
        this.id = id;
        this.factoy = factoy;
    }

    public String getId() {
        return id;
    }

    public S createStat() {
        return factoy.get();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash depend only on id, so two keys with the same id but different
        // factories count as the same map key.
        if (obj == this) return true;

        if (obj instanceof StatKey<?,?> statKey) {
            return statKey.id.equals(id);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
