/*
 * Declares the callbacks that a custom entity's action receives. onInit runs once when the config
 * is loaded, and the hit, damage, explosion and death callbacks each get a context typed by
 * entity, player, team and match.
 */
package es.selrovel.base.juego.entidades;

import es.selrovel.base.juego.entidades.contextos.EntityDamageContext;
import es.selrovel.base.juego.entidades.contextos.EntityDeathContext;
import es.selrovel.base.juego.entidades.contextos.EntityExplodeContext;
import es.selrovel.base.juego.entidades.contextos.EntityHitContext;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;

/**
 * J, E and P refer to each other, so one action is bound to a single matching player, team and
 * match set.
 */
public interface IAccionEntidad <CE extends EntidadPersonalizadaBase, J extends AbstractJugador<J,E,P>, E extends AbstractEquipo<J,E,P>, P extends AbstractPartida<J,E,P>> {

    void onInit();

    void onExplode(EntityExplodeContext<CE, J, E, P> contexto);

    void onHit(EntityHitContext<CE, J, E, P> contexto);
    void onDamage(EntityDamageContext<CE, J, E, P> contexto);
    void onDeath(EntityDeathContext<CE, J, E, P> contexto);

}
