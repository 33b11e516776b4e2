/*
 * Team type for the example: before a game starts it gives every member unbreakable,
 * trim-decorated iron armour and sends them to the team spawn; it adds nothing on reset.
 */
package es.selrovel.ejemplo;

import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.partida.AbstractPartida;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Equipo extends AbstractEquipo<Jugador, Equipo, Partida> {

    public Equipo(EnumColor color, Partida partida) {
        super(color, partida);
    }

    /**
     * Armadura de hierro con el adorno del color del equipo, y al spawn del equipo.
     */
    @Override
    public void preIniciar() {
        // Pieces are listed boots, leggings, chestplate, helmet, each passed through
        // getStackWithTrimAndIrrompible before being handed to ponerArmadurasATodos.
        ponerArmadurasATodos(new ItemStack[] {
                getStackWithTrimAndIrrompible(new ItemStack(Material.IRON_BOOTS)),
                getStackWithTrimAndIrrompible(new ItemStack(Material.IRON_LEGGINGS)),
                getStackWithTrimAndIrrompible(new ItemStack(Material.IRON_CHESTPLATE)),
                getStackWithTrimAndIrrompible(new ItemStack(Material.IRON_HELMET))
        });
        tpJugadoresSpawn();
    }

    @Override
    public boolean resetExtra(AbstractPartida<?, ?, ?> partida) {
        // No extra reset work for the team.
        return false;
    }
}
