package es.selrovel.ejemplo;

import es.selrovel.base.juego.partida.jugador.AbstractJugador;

import org.bukkit.entity.Player;

public class Jugador extends AbstractJugador<Jugador, Equipo, Partida> {

    public Jugador(Player player, Equipo equipo, boolean anunciar) {
        super(player, equipo, anunciar);
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void setearPropiedadesComienzo() {
    }

    @Override
    protected void resetExtra() {
    }
}
