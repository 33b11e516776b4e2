/*
 * At construction, copies every key of the plugin's Bukkit configuration, as a string, into an
 * Elemento named "config". Values are then read by path or through Key objects.
 */
package es.selrovel.base.core;

import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.Valor;

import org.bukkit.configuration.file.FileConfiguration;

/*
    Almacena el config.yml
 */
public final class PluginConfig extends Elemento {

    private final PyronixPlugin<?, ?, ?> pyronixPlugin;

    public PluginConfig(PyronixPlugin<?, ?, ?> pyronixPlugin) {
        super("config");

        this.pyronixPlugin = pyronixPlugin;

        this.readAll();
    }

    private void readAll() {
        FileConfiguration configuration = pyronixPlugin.getConfig();

        // With copyDefaults enabled, keys that exist only in the default configuration are
        // included when the keys are listed below.
        configuration.options().copyDefaults(true);

        // getKeys(true) walks nested paths, so a section and each of its children appear as
        // separate dotted keys.
        for(String key : configuration.getKeys(true)) {
            String value = configuration.getString(key);

            add(key, value);
        }
    }

    /**
     * Key.key holds the path string that was used when the values were added.
     */
    public Valor get(Key key) {
        return get(key.key);
    }

    public Valor getOrDefault(Key key, Object defaultValue) {
        return getOrDefault(key.key, defaultValue);
    }

}
