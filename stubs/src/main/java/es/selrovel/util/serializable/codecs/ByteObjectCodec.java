// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.serializable.codecs;

import es.selrovel.util.serializable.PyronixBuff;

public interface ByteObjectCodec<T> {

    void encode(PyronixBuff buff, T valor);

    T decode(PyronixBuff buff);
}
