package es.selrovel.ejemplo;

import es.selrovel.base.auto.inventory.ColorSelectorInventory;
import es.selrovel.base.comandos.AbstractRegistradorComandos;
import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.comandos.base.AbstractComandoBorrarBase;
import es.selrovel.base.comandos.base.AbstractComandoCrearPartida;
import es.selrovel.base.comandos.base.AbstractComandoEquiposBase;
import es.selrovel.base.comandos.base.AbstractComandoIniciarBase;
import es.selrovel.base.comandos.base.AbstractComandoResetBase;
import es.selrovel.base.comandos.base.AbstractPreInicializarPartida;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.util.util.EnumUtil;
import es.selrovel.util.wrapper.Wrapper;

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
                return Argumentos.of(sender, args.toArray());
            }

            @Override
            protected List<String> autoCompletarExtra(CommandSender sender, Command command, String label, Wrapper<Integer> id, List<String> argumentos) {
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
            if (args.length == 0 || !(sender instanceof Player player)) return false;
            if (args.length == 1) player.openInventory(new ColorSelectorInventory(plugin.coloresValidos().toArray(EnumColor[]::new)).getInventory());
            else plugin.autoGameManager.joinRequest(player, args[0], EnumUtil.valueOfSecure(EnumColor.class, args[1]));
            return true;
        });
    }
}
