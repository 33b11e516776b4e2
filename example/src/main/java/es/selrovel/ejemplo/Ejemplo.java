/*
 * Plugin entry point. It declares Partida as the game type, wires commands, registries, stats,
 * crafting and signs into the plugin lifecycle, and supplies the automatic game manager. When the
 * config folder is first created, it copies the bundled data files and writes the flag pattern
 * that Captura builds. The stats and sign managers are static so other classes such as Jugador can
 * reach them; they are created in invocarRegistros and saved or stopped on disable.
 */
package es.selrovel.ejemplo;

import es.selrovel.base.auto.AutoGameManager;
import es.selrovel.base.auto.CartelManager;
import es.selrovel.base.core.DebugBridge;
import es.selrovel.base.core.EnumPluginState;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.crafting.CraftingManager;
import es.selrovel.base.stats.AbstractStatManager;
import es.selrovel.util.ficheros.PyronixFile;

import java.util.List;
import java.util.function.Supplier;

/**
 * Plugin de ejemplo construido sobre la libreria: une cada parte al servidor.
 */
public class Ejemplo extends PyronixPlugin<Jugador, Equipo, Partida> {

    /**
     * Static so Jugador can add to a killer's stats; null until invocarRegistros runs.
     */
    public static AbstractStatManager estadisticas;
    public static CartelManager carteles;

    public Ejemplo() {
        super(true, EnumPluginState.BETA);
    }

    @Override
    public Supplier<Partida> getPartidaSupplier() {
        // Each new game is a fresh Partida.
        return Partida::new;
    }

    @Override
    public String identificadorPlugin() {
        return "Ejemplo";
    }

    @Override
    protected void alActivarse() {
        // Debug values are logged at fine level with their key; the second callback does nothing.
        DebugBridge.initialize((clave, valor) -> getLogger().fine(clave + ": " + valor.get()), () -> {});
        new Comandos(this);
    }

    @Override
    protected void invocarRegistros() {
        new RegistrosEjemplo();
        estadisticas = new AbstractStatManager();
        // Stats are loaded here and saved again in alDesactivarse.
        estadisticas.load();
        CraftingManager crafting = new CraftingManager();
        crafting.loadCustomStacksFromFile(List.of(PyronixFile.of(RutasBase.CRAFT_FOLDER, "stacks")));
        crafting.loadCraftingFile(PyronixFile.of(RutasBase.CRAFT_FOLDER, "recetas"));
        carteles = new CartelManager();
        // Started here and stopped in alDesactivarse.
        carteles.start();
    }

    @Override
    protected void alDesactivarse() {
        estadisticas.save();
        carteles.stop();
    }

    @Override
    public void alCrearCarpetaConfiguracion() {
        getLogger().info("Carpeta de configuracion creada");
        // Los ficheros de datos del ejemplo salen del jar.
        PyronixFile.copiarFichero("games", RutasBase.GAMES_CONTEXT, "datos");
        // Same copy for the items and entities files and, into the crafting folder, the stacks and
        // recipes files.
        PyronixFile.copiarFichero("items", RutasBase.ITEMS_FICHERO, "datos");
        PyronixFile.copiarFichero("entities", RutasBase.ENTITIES_FICHERO, "datos");
        PyronixFile.copiarFichero("stacks", PyronixFile.of(RutasBase.CRAFT_FOLDER, "stacks"), "datos");
        PyronixFile.copiarFichero("recetas", PyronixFile.of(RutasBase.CRAFT_FOLDER, "recetas"), "datos");
        // La bandera que pone la zona de captura (Captura) al capturarla.
        RutasBase.PATRONES_FICHERO.apply("bandera").escribirLineas(List.of("OAK_LOG:0,0,0", "OAK_LOG:0,1,0", "WHITE_WOOL:1,1,0"));
    }

    @Override
    protected AutoGameManager getAutoGameManager() {
        // The manager for the automatic games read from the games file.
        return new Automaticas();
    }
}
