/*
 * Binds command executors to the plugin's declared commands by name. The constructor registers the
 * base spawn and settimer commands, then calls the subclass hook registrarComandos. Because that
 * hook runs from the superclass constructor, subclass field initialisers have not yet run when it
 * executes.
 */
package es.selrovel.base.comandos;

import es.selrovel.base.comandos.base.ComandoSetTimer;
import es.selrovel.base.comandos.base.ComandoSpawn;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;

import java.util.function.Function;
import java.util.function.Supplier;

import org.bukkit.command.CommandExecutor;

public abstract class AbstractRegistradorComandos<S extends PyronixPlugin<J,E,P>, J extends AbstractJugador<J,E,P>, E extends AbstractEquipo<J,E,P>, P extends AbstractPartida<J,E,P>> {

    protected final S plugin;
    public AbstractRegistradorComandos(S plugin) {
        this.plugin = plugin;
        registrarComandosBase();
    }
    protected void registrar(String nombre, CommandExecutor comando){
        plugin.getServer().getPluginCommand(nombre).setExecutor(comando);
    }
    protected void registrar(String nombre, Function<S,CommandExecutor> comando){
        registrar(nombre, comando.apply(plugin));
    }
    protected void registrar(String nombre, Supplier<CommandExecutor> comando){
        registrar(nombre, comando.get());
    }



    private void registrarComandosBase(){
        registrar("spawn", (Supplier<CommandExecutor>) ComandoSpawn::new);
        // The raw Function cast lets a constructor taking PyronixPlugin fit the
        // Function<S,CommandExecutor> overload; the Supplier cast above picks the other overload.
        registrar("settimer", (Function) (Function<PyronixPlugin, CommandExecutor>) ComandoSetTimer::new);
        registrarComandos();
    }

    protected abstract void registrarComandos();
}
