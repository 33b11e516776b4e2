// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.serializable;

import es.selrovel.util.serializable.codecs.ByteObjectCodec;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Growable byte buffer with a read cursor; ints are big-endian, strings are UTF-8 with an int length. */
public class PyronixBuff {

    private byte[] datos;
    private int tamano;
    private int cursor;

    private PyronixBuff(byte[] datos, int tamano) {
        this.datos = datos;
        this.tamano = tamano;
    }

    public static PyronixBuff empty() {
        return new PyronixBuff(new byte[64], 0);
    }

    public static PyronixBuff of(byte[] bytes) {
        return new PyronixBuff(bytes.clone(), bytes.length);
    }

    public <T> void writeObject(ByteObjectCodec<T> codec, T valor) {
        codec.encode(this, valor);
    }

    public <T> T readObject(ByteObjectCodec<T> codec) {
        return codec.decode(this);
    }

    /** Raw bytes, without a length prefix. */
    public void writeBytes(byte[] bytes) {
        asegurar(bytes.length);
        System.arraycopy(bytes, 0, datos, tamano, bytes.length);
        tamano += bytes.length;
    }

    public void writeInt(int valor) {
        writeBytes(new byte[]{(byte) (valor >>> 24), (byte) (valor >>> 16), (byte) (valor >>> 8), (byte) valor});
    }

    public void writeBoolean(boolean valor) {
        writeBytes(new byte[]{(byte) (valor ? 1 : 0)});
    }

    public void writeString(String valor) {
        byte[] bytes = valor.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        writeBytes(bytes);
    }

    public int readInt() {
        byte[] b = leer(4);
        return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
    }

    public boolean readBoolean() {
        return leer(1)[0] != 0;
    }

    public String readString() {
        return new String(leer(readInt()), StandardCharsets.UTF_8);
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(datos, tamano);
    }

    private byte[] leer(int cantidad) {
        if (cantidad < 0 || cursor + cantidad > tamano) {
            throw new IndexOutOfBoundsException("No quedan " + cantidad + " bytes por leer");
        }
        byte[] leidos = Arrays.copyOfRange(datos, cursor, cursor + cantidad);
        cursor += cantidad;
        return leidos;
    }

    private void asegurar(int extra) {
        if (tamano + extra > datos.length) {
            datos = Arrays.copyOf(datos, Math.max(datos.length * 2, tamano + extra));
        }
    }
}
