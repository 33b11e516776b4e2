/*
 * Capture zone for the game, with the same capture settings for every team colour. When a player's
 * team captures it, every player in the game is told, the area is unregistered, and the 'bandera'
 * pattern is built at the area's centre. The built flag is kept in a field so reset can remove it
 * before the base reset runs.
 */
package es.selrovel.ejemplo;

import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.estructuras.EstructuraGenerada;
import es.selrovel.base.estructuras.EstructuraManager;
import es.selrovel.base.juego.areas.AccionCaptura;
import es.selrovel.base.juego.areas.Area;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.registros.RegistrosBase;

import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Zona de captura de los marcadores de area: el primer equipo que la llena pone su bandera en el centro,
 * que se quita al resetear la partida.
 */
public class Captura extends AccionCaptura<Jugador, Equipo, Partida> {

    private EstructuraGenerada bandera;

    public Captura(Area.Builder builder) {
        // Maps every EnumColor to DatosCaptura.of(100, 25, 5), so no colour gets different capture
        // numbers.
        super(builder, Arrays.stream(EnumColor.values()).collect(Collectors.toMap(Function.identity(), color -> DatosCaptura.of(100, 25, 5))));
    }

    @Override
    protected void capturado(Jugador jugador) {
        // Without a player there is no winner, so nothing is announced, unregistered or built.
        if (jugador == null) return;
        partida.getAllMcPlayersInGame().forEach(player -> player.sendMessage(ChatFormat.format("<gold>Zona capturada por " + jugador.getEquipo().getColor().formatedColoredName())));
        desregistrar();
        // The generated structure is stored so reset can remove it.
        bandera = new EstructuraManager().generar(RegistrosBase.PATRONES.get("bandera"), centro);
    }

    @Override
    public boolean reset(AbstractPartida<?, ?, ?> partida) {
        // Only a flag built by a capture is removed; then the base reset runs and its result is
        // returned.
        if (bandera != null) bandera.quitar();
        return super.reset(partida);
    }
}
