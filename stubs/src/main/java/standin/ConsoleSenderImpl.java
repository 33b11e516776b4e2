// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import net.kyori.adventure.text.Component;

import org.bukkit.command.ConsoleCommandSender;

public class ConsoleSenderImpl implements ConsoleCommandSender {
    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public boolean isOp() { return true; }

    @Override
    public void sendMessage(String message) { Servidor.actual().imprimir("[consola] message: " + message); }

    @Override
    public void sendMessage(Component message) { sendMessage(Servidor.texto(message)); }
}
