package es.selrovel.ejemplo;

import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.partida.AbstractPartida;

public class Equipo extends AbstractEquipo<Jugador, Equipo, Partida> {

    public Equipo(EnumColor color, Partida partida) {
        super(color, partida);
    }

    @Override
    public void preIniciar() {
    }

    @Override
    public boolean resetExtra(AbstractPartida<?, ?, ?> partida) {
        return false;
    }
}
