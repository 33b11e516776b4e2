/*
 * Extends the library registries with the example's own: a kill stat, two songs, the capture area,
 * the slime jump block, the flag pattern, and the 'aviso' item and entity actions.
 * registrarRegistradores hands each registrar to the base as a supplier. The stats and sounds
 * registrars are also stored in static fields so Jugador and Partida can reach their entries.
 */
package es.selrovel.ejemplo;

import es.selrovel.base.estructuras.Patron;
import es.selrovel.base.juego.areas.AreaRegisty;
import es.selrovel.base.juego.bloques.IAccionBloque;
import es.selrovel.base.juego.bloques.Saltadores;
import es.selrovel.base.juego.entidades.AccionEntidad;
import es.selrovel.base.juego.items.AccionItem;
import es.selrovel.base.registros.RegistradorAccionesBloquesBase;
import es.selrovel.base.registros.RegistradorAccionesEntidadesBase;
import es.selrovel.base.registros.RegistradorAccionesItemsBase;
import es.selrovel.base.registros.RegistradorCreadorAreasBase;
import es.selrovel.base.registros.RegistradorPatronBase;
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

    /**
     * Assigned inside the supplier passed to registrar, so null until that supplier runs.
     */
    public static Estadisticas ESTADISTICAS;
    public static Sonidos SONIDOS;

    public static class Estadisticas extends RegistradorStatsBase {
        /**
         * Integer stat under the key 'muertesHechas', raised by one in Jugador for each kill.
         */
        public final IRegistro<StatKey<Integer, IntStat>> MUERTES = registerStat("muertesHechas", IntStat::new);
    }

    /**
     * Las canciones de la musica de las partidas, con su duracion en segundos.
     */
    public static class Sonidos extends RegistradorSonidosBase {
        /**
         * Both songs make up the playlist that Partida starts with the countdown.
         */
        public final IRegistro<SonidoBase> CANCION_1 = registrarSonido("cancion_1", 3),
                                           CANCION_2 = registrarSonido("cancion_2", 4);
    }

    public static class Areas extends RegistradorCreadorAreasBase {
        /**
         * 'captura' areas are built by the Captura constructor from an Area.Builder.
         */
        public final IRegistro<AreaRegisty> CAPTURA = registrarArea("captura", Captura::new);
    }

    /** Un bloque de slime lanza hacia arriba a quien lo pisa. */
    public static class Bloques extends RegistradorAccionesBloquesBase {
        /**
         * Keyed by material name; the action calls Saltadores.saltarVertical with 1 for the player
         * who triggers it.
         */
        public final IRegistro<IAccionBloque<?, ?, ?>> SALTADOR = registrarElemento("SLIME_BLOCK",
                () -> (IAccionBloque<Jugador, Equipo, Partida>) (jugador, partida, ubicacion) -> Saltadores.saltarVertical(1, jugador));
    }

    /** Las estructuras se leen de estructuras/<id>.pyxl en la carpeta del plugin. */
    public static class Patrones extends RegistradorPatronBase {
        /**
         * The 'bandera' pattern that Ejemplo writes on config creation and Captura builds after a
         * capture.
         */
        public final IRegistro<Patron> BANDERA = registrarPatron("bandera");
    }

    /** La accion del campo 'accion' de los ficheros items y entities. */
    public static class AccionesItems extends RegistradorAccionesItemsBase {
        /**
         * Registered under 'aviso', the name that the items file gives in its 'accion' field.
         */
        public final IRegistro<AccionItem<?, ?, ?>> AVISO = registrarElemento("aviso", Acciones.Aviso::new);
    }

    public static class AccionesEntidades extends RegistradorAccionesEntidadesBase {
        public final IRegistro<AccionEntidad<?, ?, ?, ?>> AVISO = registrarElemento("aviso", Acciones.AvisoEntidad::new);
    }

    @Override
    protected void registrarRegistradores() {
        // The lambda both creates and stores the registrar, so the static field and the registered
        // instance are the same object.
        registrar(() -> ESTADISTICAS = new Estadisticas());
        registrar(() -> SONIDOS = new Sonidos());
        registrar(Areas::new);
        registrar(Bloques::new);
        registrar(Patrones::new);
        registrar(AccionesItems::new);
        registrar(AccionesEntidades::new);
    }
}
