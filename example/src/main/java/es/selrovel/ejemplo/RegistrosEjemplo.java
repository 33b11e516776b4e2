package es.selrovel.ejemplo;

import es.selrovel.base.registros.RegistradorStatsBase;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.stats.StatKey;
import es.selrovel.base.stats.generictypes.IntStat;

/**
 * Los registros de la libreria mas los del ejemplo.
 */
public class RegistrosEjemplo extends RegistrosBase {

    public static Estadisticas ESTADISTICAS;

    public static class Estadisticas extends RegistradorStatsBase {
        public final IRegistro<StatKey<Integer, IntStat>> MUERTES = registerStat("muertesHechas", IntStat::new);
    }

    @Override
    protected void registrarRegistradores() {
        registrar(() -> ESTADISTICAS = new Estadisticas());
    }
}
