// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.serializable.codecs;

import es.selrovel.util.serializable.PyronixBuff;
import es.selrovel.util.wrapper.Wrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Codecs {

    public static final ByteObjectCodec<String> STRING_CODEC =
            CodecHelper.create(PyronixBuff::writeString, PyronixBuff::readString);

    public static final ByteObjectCodec<Integer> INT_CODEC =
            CodecHelper.create(PyronixBuff::writeInt, PyronixBuff::readInt);

    private Codecs() {
    }

    /** A presence flag, then the value when present. */
    public static <T> ByteObjectCodec<Wrapper<T>> ofWrapper(ByteObjectCodec<T> codec) {
        return CodecHelper.create(
                (buff, wrapper) -> {
                    boolean presente = wrapper != null && wrapper.isPresent();
                    buff.writeBoolean(presente);
                    if (presente) {
                        codec.encode(buff, wrapper.get());
                    }
                },
                buff -> buff.readBoolean() ? Wrapper.of(codec.decode(buff)) : Wrapper.empty());
    }

    /** The element count, then each element. */
    public static <T> ByteObjectCodec<List<T>> ofList(ByteObjectCodec<T> codec) {
        return CodecHelper.create(
                (buff, lista) -> {
                    buff.writeInt(lista.size());
                    lista.forEach(elemento -> codec.encode(buff, elemento));
                },
                buff -> {
                    int cantidad = buff.readInt();
                    List<T> lista = new ArrayList<>(cantidad);
                    for (int i = 0; i < cantidad; i++) {
                        lista.add(codec.decode(buff));
                    }
                    return lista;
                });
    }

    /** The entry count, then each key followed by its value; decodes to a HashMap. */
    public static <K, V> ByteObjectCodec<Map<K, V>> ofHashMap(ByteObjectCodec<K> codecClave, ByteObjectCodec<V> codecValor) {
        return CodecHelper.create(
                (buff, mapa) -> {
                    buff.writeInt(mapa.size());
                    mapa.forEach((clave, valor) -> {
                        codecClave.encode(buff, clave);
                        codecValor.encode(buff, valor);
                    });
                },
                buff -> {
                    int cantidad = buff.readInt();
                    Map<K, V> mapa = new HashMap<>();
                    for (int i = 0; i < cantidad; i++) {
                        K clave = codecClave.decode(buff);
                        mapa.put(clave, codecValor.decode(buff));
                    }
                    return mapa;
                });
    }

    /** The constant's ordinal. */
    public static <E extends Enum<E>> ByteObjectCodec<E> ofEnum(Class<E> clase) {
        return CodecHelper.create(
                (buff, constante) -> buff.writeInt(constante.ordinal()),
                buff -> clase.getEnumConstants()[buff.readInt()]);
    }
}
