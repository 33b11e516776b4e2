/*
 * Lets an item action swap what the player receives. ItemManager.darItem passes the stack in a
 * wrapper to transformar, then tags the result as transformed. transformarProyectil rewrites a
 * launched projectile's material through its own wrapper.
 */
package es.selrovel.base.juego.items;

import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.items.contextos.ItemLaunchContext;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.util.wrapper.Wrapper;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public interface IIntercambiable<
    J extends AbstractJugador<J, E, P>,
    E extends AbstractEquipo<J, E, P>,
    P extends AbstractPartida<J, E, P>> {

  void transformar(Wrapper<ItemStack> itemStackResult, ItemPersonalizado itemPersonalizado, J jugador);

  void transformarProyectil(Wrapper<Material> materialResult, ItemLaunchContext<J, E, P> contexto);

}
