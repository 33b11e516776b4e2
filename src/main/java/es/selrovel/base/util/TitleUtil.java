/*
 * Builds Adventure titles from format strings and shows them to one player, a list of players,
 * SimpleJugador wrappers or every player in a game. Each batch method builds the Title once and
 * reuses it for every recipient. Every send goes through the single-player check.
 */
package es.selrovel.base.util;

import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.SimpleJugador;

import java.time.Duration;
import java.util.List;

import net.kyori.adventure.title.Title;

import org.bukkit.entity.Player;

public class TitleUtil {

    private static Title createTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Both strings pass through ChatFormat.format with false. The three times are
        // milliseconds, so fadeIn 500, stay 2000 and fadeOut 500 show the text for two seconds
        // between half-second fades.
        return Title.title(ChatFormat.format(title, false), ChatFormat.format(subtitle, false),
            Title.Times.times(Duration.ofMillis(fadeIn), Duration.ofMillis(stay), Duration.ofMillis(fadeOut)));
    }

    public static void send(Title title, Player player) {
        // Only a player who is both not valid and not online is skipped; every other player gets
        // the title.
        if (!player.isValid() && !player.isOnline())
            return;

        player.showTitle(title);
    }

    public static void send(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        send(createTitle(title, subtitle, fadeIn, stay, fadeOut), player);
    }

    public static void send(List<Player> players, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Title minecraftTitle = createTitle(title, subtitle, fadeIn, stay, fadeOut);
        for (Player player : players) {
            send(minecraftTitle, player);
        }
    }

    public static void sendPlayersLike(List<SimpleJugador> players, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Title minecraftTitle = createTitle(title, subtitle, fadeIn, stay, fadeOut);
        for (SimpleJugador player : players) {
            send(minecraftTitle, player.getMinecraftPlayer());
        }
    }

    public static void sendAllGamePlayer(AbstractPartida<?,?,?> partida, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The recipients are whatever getAllSimplePlayersInGame returns for this game.
        List<SimpleJugador> jugadores = partida.getAllSimplePlayersInGame();
        sendPlayersLike(jugadores, title, subtitle, fadeIn, stay, fadeOut);
    }

}
