/*
 * Keeps a player's integer statistics in a component system keyed by registry entries: sumar adds
 * to a stat, creating it when absent, and CODEC writes the player's name together with each stored
 * stat as text.
 */
package es.selrovel.base.juego.partida.jugador;

import es.selrovel.base.componentes.Componente;
import es.selrovel.base.componentes.SistemaComponente;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.util.colecciones.ColeccionesUtil;
import es.selrovel.util.serializable.codecs.ByteObjectCodec;
import es.selrovel.util.serializable.codecs.CodecHelper;
import es.selrovel.util.serializable.codecs.Codecs;

public class Estadisticas
{
    /**
     * Encodes the player's Minecraft name, then a string-to-string map built from
     * componentSystem.getAll(), keyed by each component's id, with values turned into text through
     * toString.
     */
    public static final ByteObjectCodec<Estadisticas> CODEC = CodecHelper.composite(
            Codecs.STRING_CODEC,
            obj -> obj.jugador.getMinecraftPlayer().getName(),
            Codecs.ofHashMap(Codecs.STRING_CODEC,Codecs.STRING_CODEC),
            obj -> ColeccionesUtil.transformMap(obj.componentSystem.getAll(), componente -> componente.id,Object::toString),
            null
    );

    private final SistemaComponente componentSystem = SistemaComponente.create();
    private final AbstractJugador<?,?,?> jugador;

    public Estadisticas(AbstractJugador<?,?,?> jugador)
    {
        this.jugador = jugador;
    }

    public void sumar(IRegistro<Componente<Integer>> stat, int aSumar)
    {
        componentSystem.transform(stat,valorAntiguo ->
        {
            // A stat with no stored value counts as 0, so calling sumar(stat, 5) on a new stat
            // stores 5.
            int resultado = valorAntiguo == null ? 0 : valorAntiguo;
            resultado += aSumar;
            return resultado;
        });
    }

    public void sumar(IRegistro<Componente<Integer>> stat)
    {
        // Adds exactly one.
        sumar(stat,1);
    }

    @Override
    public String toString()
    {
        return String.format("{[Estadisticas] %s}", this.componentSystem);
    }
}
