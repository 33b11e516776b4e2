// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.serializable.codecs;

import es.selrovel.util.functional.function.Function6;
import es.selrovel.util.serializable.PyronixBuff;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/** Composite codecs write each getter's value with its codec in order; decoding returns null without a constructor. */
public final class CodecHelper {

    private CodecHelper() {
    }

    public static <T> ByteObjectCodec<T> create(BiConsumer<PyronixBuff, T> escritor, Function<PyronixBuff, T> lector) {
        return new ByteObjectCodec<>() {
            @Override
            public void encode(PyronixBuff buff, T valor) {
                escritor.accept(buff, valor);
            }

            @Override
            public T decode(PyronixBuff buff) {
                return lector.apply(buff);
            }
        };
    }

    public static <T, A, B> ByteObjectCodec<T> composite(ByteObjectCodec<A> ca, Function<T, A> ga,
                                                         ByteObjectCodec<B> cb, Function<T, B> gb,
                                                         BiFunction<A, B, T> constructor) {
        return create(
                (buff, obj) -> {
                    ca.encode(buff, ga.apply(obj));
                    cb.encode(buff, gb.apply(obj));
                },
                buff -> {
                    if (constructor == null) {
                        return null;
                    }
                    A a = ca.decode(buff);
                    B b = cb.decode(buff);
                    return constructor.apply(a, b);
                });
    }

    public static <T, A, B, C, D, E, F> ByteObjectCodec<T> composite(ByteObjectCodec<A> ca, Function<T, A> ga,
                                                                     ByteObjectCodec<B> cb, Function<T, B> gb,
                                                                     ByteObjectCodec<C> cc, Function<T, C> gc,
                                                                     ByteObjectCodec<D> cd, Function<T, D> gd,
                                                                     ByteObjectCodec<E> ce, Function<T, E> ge,
                                                                     ByteObjectCodec<F> cf, Function<T, F> gf,
                                                                     Function6<A, B, C, D, E, F, T> constructor) {
        return create(
                (buff, obj) -> {
                    ca.encode(buff, ga.apply(obj));
                    cb.encode(buff, gb.apply(obj));
                    cc.encode(buff, gc.apply(obj));
                    cd.encode(buff, gd.apply(obj));
                    ce.encode(buff, ge.apply(obj));
                    cf.encode(buff, gf.apply(obj));
                },
                buff -> {
                    if (constructor == null) {
                        return null;
                    }
                    A a = ca.decode(buff);
                    B b = cb.decode(buff);
                    C c = cc.decode(buff);
                    D d = cd.decode(buff);
                    E e = ce.decode(buff);
                    return constructor.apply(a, b, c, d, e, cf.decode(buff));
                });
    }
}
