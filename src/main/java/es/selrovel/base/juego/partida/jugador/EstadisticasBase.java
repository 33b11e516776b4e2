/*
 * Keeps one player's integer statistics as components in a SistemaComponente, keyed by registry
 * entries. sumar adds an amount to a statistic and treats a statistic with no value yet as 0.
 * CODEC encodes the player's name together with the current statistics.
 */
package es.selrovel.base.juego.partida.jugador;

import es.selrovel.base.componentes.Componente;
import es.selrovel.base.componentes.SistemaComponente;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.util.colecciones.ColeccionesUtil;
import es.selrovel.util.serializable.codecs.ByteObjectCodec;
import es.selrovel.util.serializable.codecs.CodecHelper;
import es.selrovel.util.serializable.codecs.Codecs;

/**
 * Debe ser por jugador
 */
public class EstadisticasBase {
    /**
     * Encodes two parts: the Minecraft player's name, then a string-to-string map built from every
     * component, with the component id as key and the component's toString as value.
     */
    public static final ByteObjectCodec<EstadisticasBase> CODEC = CodecHelper.composite(Codecs.STRING_CODEC,
            object -> object.jugador.getMinecraftPlayer().getName(),
            Codecs.ofHashMap(Codecs.STRING_CODEC, Codecs.STRING_CODEC),
            object -> ColeccionesUtil.transformMap(object.componentSystem.getAll(),
                    component -> component.id,
                    Object::toString),
            null); //TODO agregar creador

    protected final SistemaComponente componentSystem = SistemaComponente.create();
    protected final AbstractJugador<?, ?, ?> jugador;

    public EstadisticasBase(AbstractJugador<?, ?, ?> jugador) {
        this.jugador = jugador;
    }

    /**
     * Suma una cantidad a esta estadistica
     *
     * @param stat
     * @param aSumar
     */
    public void sumar(IRegistro<Componente<Integer>> stat, int aSumar) {
        componentSystem.transform(stat, valorAntiguo -> {
            // A statistic that has not been set yet counts as 0. For example, a first sumar(stat,
            // 3) stores 3, and a later sumar(stat) turns it into 4.
            int resultado = valorAntiguo == null ? 0 : valorAntiguo; //Si es nulo por defecto se pone en 0
            resultado += aSumar;
            return resultado;
        });
    }

    /**
     * Suma 1 a esta estadistica
     *
     * @param stat
     */
    public void sumar(IRegistro<Componente<Integer>> stat) {
        sumar(stat, 1);
    }

    @Override
    public String toString() {
        return String.format("{[Estadisticas] %s}", componentSystem);
    }
}
