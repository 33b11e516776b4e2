/*
 * Unchecked exception for a player found in more than one team, built from a name or from a UUID
 * that is resolved to one.
 */
package es.selrovel.base.juego.equipo;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerInMoreThanOneTeamException extends RuntimeException {
  public PlayerInMoreThanOneTeamException(final UUID uniqueId) {
    this(getPlayerNameByUUID(uniqueId));
  }

  public PlayerInMoreThanOneTeamException(final String player) {
    super(String.format("The player %s is in more than 1 team!", player));
  }

  private static String getPlayerNameByUUID(final UUID uniqueId) {
    final Player player = Bukkit.getPlayer(uniqueId);
    // Players who are not online give null, so the UUID string is reported instead.
    if (player == null) {
      return uniqueId.toString();
    }
    return player.getName();
  }
}
