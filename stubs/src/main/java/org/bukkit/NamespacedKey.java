// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit;

import java.util.Locale;
import java.util.regex.Pattern;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private static final Pattern VALIDO = Pattern.compile("[a-z0-9._-]+");
    private static final Pattern VALIDO_RUTA = Pattern.compile("[a-z0-9/._-]+");

    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key) {
        // Unlike Bukkit, this stub does not check the total length of namespace:key.
        if (!VALIDO.matcher(namespace).matches() || !VALIDO_RUTA.matcher(key).matches()) {
            throw new IllegalArgumentException("Invalid key: " + namespace + ":" + key);
        }
        this.namespace = namespace;
        this.key = key;
    }

    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }

    public static NamespacedKey fromString(String string) {
        return fromString(string, null);
    }

    /** Null when the text is no valid key; without a namespace it takes the plugin's, or minecraft. */
    public static NamespacedKey fromString(String string, Plugin defaultNamespace) {
        // Bukkit throws on a null or empty string, but this stub returns null.
        if (string == null || string.isEmpty()) return null;
        String[] partes = string.split(":", -1);
        if (partes.length > 2) return null;
        String ns = partes.length == 2 ? partes[0] : defaultNamespace == null ? "minecraft" : defaultNamespace.getName().toLowerCase(Locale.ROOT);
        if (ns.isEmpty()) ns = "minecraft";
        String clave = partes[partes.length - 1];
        if (!VALIDO.matcher(ns).matches() || !VALIDO_RUTA.matcher(clave).matches()) return null;
        return new NamespacedKey(ns, clave);
    }

    public String getKey() { return key; }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key);
    }

    @Override
    public int hashCode() { return toString().hashCode(); }

    @Override
    public String toString() { return namespace + ":" + key; }
}
