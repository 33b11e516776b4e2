/*
 * Registers the plugin's commands: the base game commands (crear, preinicializar, iniciar, reset,
 * borrar, equipos), unirse for joining automatic games, and mapa extended with give and summon.
 * Most are anonymous subclasses of library bases with nothing overridden. crear passes the raw
 * arguments through, and mapa builds its configurations as Mapa.Configuracion.
 */
package es.selrovel.ejemplo;

import es.selrovel.base.auto.inventory.ColorSelectorInventory;
import es.selrovel.base.comandos.AbstractRegistradorComandos;
import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.comandos.base.AbstractComandoBorrarBase;
import es.selrovel.base.comandos.base.AbstractComandoCrearPartida;
import es.selrovel.base.comandos.base.AbstractComandoEquiposBase;
import es.selrovel.base.comandos.base.AbstractComandoIniciarBase;
import es.selrovel.base.comandos.base.AbstractComandoMapaBase;
import es.selrovel.base.comandos.base.AbstractComandoResetBase;
import es.selrovel.base.comandos.base.AbstractPreInicializarPartida;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.mapa.AbstractConfiguracionMapa;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.util.EnumUtil;
import es.selrovel.util.wrapper.Wrapper;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Comandos extends AbstractRegistradorComandos<Ejemplo, Jugador, Equipo, Partida> {

    public Comandos(Ejemplo plugin) {
        super(plugin);
    }

    @Override
    protected void registrarComandos() {
        registrar("crear", new AbstractComandoCrearPartida<>(plugin) {
            @Override
            public Argumentos onCommandCrearPartida(CommandSender sender, String label, List<String> args) {
                // Passes every typed argument on unchanged, so '/crear arena' hands 'arena' to
                // Partida.crear as the map name.
                return Argumentos.of(sender, args.toArray());
            }

            @Override
            protected List<String> autoCompletarExtra(CommandSender sender, Command command, String label, Wrapper<Integer> id, List<String> argumentos) {
                // Adds no completions beyond those of the base command.
                return List.of();
            }
        });
        registrar("preinicializar", new AbstractPreInicializarPartida<>(plugin));
        registrar("iniciar", new AbstractComandoIniciarBase<>(plugin) {});
        registrar("reset", new AbstractComandoResetBase<>(plugin) {});
        registrar("borrar", new AbstractComandoBorrarBase<>(plugin) {});
        registrar("equipos", new AbstractComandoEquiposBase<>(plugin) {});
        // Sin color muestra los colores; con color pide entrar en la partida automatica.
        registrar("unirse", (sender, command, label, args) -> {
            // Needs a player sender and at least the game name; returning false makes the server
            // show the command's usage.
            if (args.length == 0 || !(sender instanceof Player player)) return false;
            // With only the game name, opens a colour picker limited to the plugin's valid colours
            // instead of joining directly.
            if (args.length == 1) player.openInventory(new ColorSelectorInventory(plugin.coloresValidos().toArray(EnumColor[]::new)).getInventory());
            else {
                // A colour name the lookup cannot resolve is rejected by the null check below,
                // which returns false.
                EnumColor color = EnumUtil.valueOfSecure(EnumColor.class, args[1]);
                if (color == null) return false;
                // args[0] is the automatic game's name, e.g. '/unirse juego rosa' asks to join
                // game juego with colour rosa.
                plugin.autoGameManager.joinRequest(player, args[0], color);
            }
            return true;
        });
        registrar("mapa", new AbstractComandoMapaBase() {
            /** give item [cantidad] y summon entidad, en la partida de quien lo usa. */
            @Override
            public boolean onMapaCommandExtra(CommandSender sender, String subComando, String label, List<String> args) {
                // Looks up the game the sender is in, treating the sender as a Player.
                Partida partida = plugin.partidaManager.get((Player) sender).get();
                // Only give and summon need a game; other subcommands reach the switch's default
                // and return false.
                if (partida == null && (subComando.equals("give") || subComando.equals("summon"))) {
                    enviarMensaje("<red>No estas en ninguna partida.", sender);
                    return true;
                }
                switch (subComando) {
                    // give takes the item id and an optional amount, 1 when absent, e.g. 'give
                    // espada 3'; items come from the map component's item manager.
                    case "give" -> darItem(partida.componentSystem.get(RegistrosBase.COMPONENTES.MAPA).getItemManager(), sender, args.getFirst(),
                            args.size() > 1 ? Integer.parseInt(args.get(1)) : 1, null);
                    // summon spawns the named custom entity in the sender's game.
                    case "summon" -> summonCustomEntity(partida, sender, args.getFirst());
                    default -> {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Collection<String> onAutoCompleteMapa(CommandSender sender, String subComando, String label, String[] args) {
                return null;
            }

            @Override
            public AbstractConfiguracionMapa invocarConfiguracionMapa(String nombreMapa) {
                // Configurations created by this command are Mapa.Configuracion, which are
                // resettable.
                return new Mapa.Configuracion(nombreMapa);
            }

            @Override
            public AbstractMapa<?, ?, ?, ?> invocarMapa(String nombreMapa) {
                return null;
            }
        });
    }
}
