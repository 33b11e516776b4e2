/*
 * Common lifecycle for spawned map elements: place with init, check with sigueExistiendo, undo
 * with reset.
 */
package es.selrovel.base.juego.mapa.generadores.generado;

import org.bukkit.Location;

public interface IGenerado {
    void init ();

    boolean sigueExistiendo ();

    Location getLocation ();

    void reset ();

}
