package es.selrovel.ejemplo;

import es.selrovel.base.registros.RegistradorSonidosBase;
import es.selrovel.base.registros.RegistradorStatsBase;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.sonido.SonidoBase;
import es.selrovel.base.stats.StatKey;
import es.selrovel.base.stats.generictypes.IntStat;

/**
 * Los registros de la libreria mas los del ejemplo.
 */
public class RegistrosEjemplo extends RegistrosBase {

    public static Estadisticas ESTADISTICAS;
    public static Sonidos SONIDOS;

    public static class Estadisticas extends RegistradorStatsBase {
        public final IRegistro<StatKey<Integer, IntStat>> MUERTES = registerStat("muertesHechas", IntStat::new);
    }

    /**
     * Las canciones de la musica de las partidas, con su duracion en segundos.
     */
    public static class Sonidos extends RegistradorSonidosBase {
        public final IRegistro<SonidoBase> CANCION_1 = registrarSonido("cancion_1", 3),
                                           CANCION_2 = registrarSonido("cancion_2", 4);
    }

    @Override
    protected void registrarRegistradores() {
        registrar(() -> ESTADISTICAS = new Estadisticas());
        registrar(() -> SONIDOS = new Sonidos());
    }
}
