/*
 * A spectator player that records the game mode the player had when this object was built.
 */
package es.selrovel.base.juego.partida.jugador;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * Representa el jugador espectador
 */
public non-sealed class JugadorEspectador extends SimpleJugador {

    public final GameMode gamemodeBeforeSpectator;

    public JugadorEspectador(Player player) {
        super(player);
        gamemodeBeforeSpectator = player.getGameMode();
    }
}
