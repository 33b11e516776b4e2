package es.selrovel.base.core;

/**
 * Nombre de una clave de configuracion, tal como aparece en el fichero.
 */
public final class Key {
    public final String key;

    private Key(String key) {
        this.key = key;
    }

    public static Key of(String key) {
        return new Key(key);
    }
}
