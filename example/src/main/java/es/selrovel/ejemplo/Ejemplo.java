package es.selrovel.ejemplo;

import es.selrovel.base.auto.AutoGameManager;
import es.selrovel.base.auto.CartelManager;
import es.selrovel.base.core.DebugBridge;
import es.selrovel.base.core.EnumPluginState;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.stats.AbstractStatManager;
import es.selrovel.util.ficheros.PyronixFile;

import java.util.function.Supplier;

/**
 * Plugin de ejemplo construido sobre la libreria: une cada parte al servidor.
 */
public class Ejemplo extends PyronixPlugin<Jugador, Equipo, Partida> {

    public static AbstractStatManager estadisticas;
    public static CartelManager carteles;

    public Ejemplo() {
        super(true, EnumPluginState.BETA);
    }

    @Override
    public Supplier<Partida> getPartidaSupplier() {
        return Partida::new;
    }

    @Override
    public String identificadorPlugin() {
        return "Ejemplo";
    }

    @Override
    protected void alActivarse() {
        DebugBridge.initialize((clave, valor) -> getLogger().fine(clave + ": " + valor.get()), () -> {});
        new Comandos(this);
    }

    @Override
    protected void invocarRegistros() {
        new RegistrosEjemplo();
        estadisticas = new AbstractStatManager();
        estadisticas.load();
        carteles = new CartelManager();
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
        PyronixFile.copiarFichero("games", RutasBase.GAMES_CONTEXT, "datos");
    }

    @Override
    protected AutoGameManager getAutoGameManager() {
        return new Automaticas();
    }
}
