/*
 * Base Bukkit plugin for a game whose player, team and match types are tied together by J, E and
 * P. Subclasses supply the match supplier, the identifier and the config-folder hook, and may
 * override the load, enable and disable hooks and the registry setup. onEnable runs the hook,
 * creates the data folder, loads PluginConfig, sets up registries and listeners, and fetches the
 * auto game manager, which onDisable stops. The static INSTANCE and helpers give other classes
 * access to the plugin.
 */
package es.selrovel.base.core;

import es.selrovel.base.auto.AutoGameManager;
import es.selrovel.base.juego.entidades.EntityEventManager;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.PartidaManager;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.Logger;

import java.util.Set;
import java.util.function.Supplier;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class PyronixPlugin<J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> extends JavaPlugin {
    /**
     * Set only by the first constructor call. The scheduler, key generation and event registration
     * all read it.
     */
    public static PyronixPlugin<?, ?, ?> INSTANCE;

    /**
     * Assigned again on each enable.
     */
    public static PluginConfig pluginConfig;

    public final PartidaManager<J, E, P> partidaManager;
    public final EnumPluginState pluginState;
    public AutoGameManager autoGameManager;

    public PyronixPlugin(boolean multiPartida) {
        // Defaults to RELEASE, which suppresses the development notice.
        this(multiPartida, EnumPluginState.RELEASE);
    }

    public PyronixPlugin(boolean multiPartida, EnumPluginState pluginState) {
        if(INSTANCE == null) {
            INSTANCE = this;
        }

        // The manager receives this before the subclass constructor has finished.
        this.partidaManager = new PartidaManager<>(this, multiPartida);
        this.pluginState = pluginState;

        Logger.setLogger(new Logger.LoggerResolver(getLogger()));
    }

    public abstract Supplier<P> getPartidaSupplier();

    protected void invocarRegistros() {
        new RegistrosBase();
    }

    protected void alCargar() {}

    protected void alActivarse() {}

    protected void alDesactivarse() {}

    public abstract String identificadorPlugin();
    /**
     * INSTANCE is the default namespace, so a key without a colon gets the plugin's namespace;
     * NamespacedKey.fromString returns null for an invalid string.
     */
    public static NamespacedKey generateKey(String key) {
        return NamespacedKey.fromString(key, INSTANCE);
    }

    public String nombrePluginFormato() {
        // For the identifier "Juego", this gives "<gray>[<red>Juego<gray>] ".
        return String.format("<gray>[<red>%s<gray>] ", identificadorPlugin());
    }

    public static void registrarEventos(Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener, INSTANCE);
    }

    public static void desregistrarEventos(Listener listener) {
        HandlerList.unregisterAll(listener);
    }

    /**
     * Declared final so subclasses extend loading through alCargar.
     */
    @Override
    public final void onLoad() {
        alCargar();

        this.getLogger().info("Cargado con exito!");
    }

    @Override
    public final void onEnable() {
        alActivarse();

        this.getLogger().info("Activado con exito!");

        // mkdirs returns true only when it creates the folder, so alCrearCarpetaConfiguracion runs
        // only when the folder did not exist. This is also the first access to RutasBase, whose
        // static fields read INSTANCE.getDataFolder().
        if(RutasBase.PLUGIN_CARPETA.toFile().mkdirs()) {
            alCrearCarpetaConfiguracion();
        }

        // Created after alActivarse, so on the first enable pluginConfig is still null inside that
        // hook.
        pluginConfig = new PluginConfig(this);

        invocarRegistros();

        registrarEventos(new EntityEventManager<>());

        if(!pluginState.equals(EnumPluginState.RELEASE)) {
            registrarEventos(new PluginStateEvent(pluginState));
        }

        // The default returns null, and onDisable checks for null before stopping.
        autoGameManager = this.getAutoGameManager();
    }

    @Override
    public final void onDisable() {
        alDesactivarse();

        if(autoGameManager != null) {
            autoGameManager.stop();
        }

        this.getLogger().info("Desactivado con exito!");
    }

    public Set<EnumColor> coloresValidos() {
        // Returns an immutable set of twelve colours.
        return Set.of(
            EnumColor.ROSA, EnumColor.AZUL_CLARO, EnumColor.AMARILLO, EnumColor.GRIS_CLARO,
            EnumColor.ROJO, EnumColor.VERDE, EnumColor.MARRON, EnumColor.MORADO, EnumColor.NARANJA,
            EnumColor.GRIS, EnumColor.AZUL, EnumColor.LIMA
        );
    }

    public abstract void alCrearCarpetaConfiguracion();

    protected AutoGameManager getAutoGameManager() {
        return null;
    }
}
