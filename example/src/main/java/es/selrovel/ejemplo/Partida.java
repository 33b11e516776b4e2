package es.selrovel.ejemplo;

import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.juego.equipo.AbstractPlayerTeamFactory;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.util.functional.function.Function3;

import java.util.function.BiFunction;

import org.bukkit.entity.Player;

public class Partida extends AbstractPartida<Jugador, Equipo, Partida> {

    @Override
    public void crear(Argumentos argumentos) {
    }

    @Override
    protected void iniciar(Argumentos argumentos) {
        cuentaAtras(() -> {});
    }

    @Override
    protected void terminarExtra() {
    }

    @Override
    public AbstractPlayerTeamFactory<Jugador, Equipo, Partida> getCreador() {
        return new AbstractPlayerTeamFactory<>(this) {
            @Override
            public Function3<Player, Equipo, Boolean, Jugador> creadorJugadores() {
                return Jugador::new;
            }

            @Override
            public BiFunction<EnumColor, Partida, Equipo> creadorEquipos() {
                return Equipo::new;
            }

            @Override
            public void preInicializarEquipo(Equipo equipo) {
            }
        };
    }
}
