// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/** config.yml read with SnakeYAML: the file's values over the jar's defaults. Paths join sections with '.'. */
public class FileConfiguration {
    private final Map<String, Object> valores = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfiguration(Path fichero, InputStream defecto) throws IOException {
        if (defecto != null) {
            aplanar("", new Yaml().load(defecto), defaults);
        }
        if (Files.exists(fichero)) {
            try (Reader reader = Files.newBufferedReader(fichero)) {
                aplanar("", new Yaml().load(reader), valores);
            }
        }
    }

    private static void aplanar(String prefijo, Object yaml, Map<String, Object> destino) {
        if (!(yaml instanceof Map<?, ?> mapa)) return;
        for (Map.Entry<?, ?> entrada : mapa.entrySet()) {
            String ruta = prefijo + entrada.getKey();
            destino.put(ruta, entrada.getValue() instanceof Map ? null : entrada.getValue());
            aplanar(ruta + ".", entrada.getValue(), destino);
        }
    }

    public FileConfigurationOptions options() { return options; }

    /** Only deep listing is implemented; with copyDefaults the default paths are listed too. */
    public Set<String> getKeys(boolean deep) {
        Set<String> claves = new LinkedHashSet<>(valores.keySet());
        if (options.copyDefaults()) claves.addAll(defaults.keySet());
        return claves;
    }

    public String getString(String path) {
        Object valor = valores.containsKey(path) ? valores.get(path) : defaults.get(path);
        return valor == null ? null : valor.toString();
    }
}
