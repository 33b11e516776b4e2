// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.functional.function;

@FunctionalInterface
public interface Function3<A, B, C, R> {

    R apply(A a, B b, C c);
}
