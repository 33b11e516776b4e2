// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import standin.Servidor;

/** Created by the stand-in server's loader, which names the plugin and its data folder first. */
public abstract class JavaPlugin implements Plugin {
    private final String name = Servidor.nombrePluginCargando();
    private final File dataFolder = Servidor.actual().raiz.resolve("plugins").resolve(name).toFile();
    private final Logger logger = Servidor.loggerDe(name);
    private FileConfiguration config;

    @Override
    public final String getName() { return name; }

    public final Logger getLogger() { return logger; }

    public final File getDataFolder() { return dataFolder; }

    public final Server getServer() { return Bukkit.getServer(); }

    public FileConfiguration getConfig() {
        if (config == null) {
            try {
                config = new FileConfiguration(dataFolder.toPath().resolve("config.yml"), getClass().getClassLoader().getResourceAsStream("config.yml"));
            } catch (IOException e) {
                // A read failure throws UncheckedIOException out of getConfig, while Paper's
                // loader logs such errors and keeps an empty configuration.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void onLoad() {}

    public void onEnable() {}

    public void onDisable() {}
}
