package es.selrovel.base.core;

import es.selrovel.util.ficheros.FicheroBase;
import es.selrovel.util.ficheros.PyronixFile;

import java.nio.file.Path;
import java.util.function.Function;

/*
        ======== Carpetas del plugin ========
        [plugins]/[carpetaPlugin] -> PLUGIN_CARPETA
 */
public class RutasBase {

    // Carpeta del plugin en la que se almacena todos los datos
    public static final Path PLUGIN_CARPETA = Path.of(PyronixPlugin.INSTANCE.getDataFolder().toURI());

    // Configuracion del editor
    public static final PyronixFile EDITOR_CONFIG = PyronixFile.of(PLUGIN_CARPETA, "editor_config");

    // Carpeta para almacenar estructuras y archivos de patron.
    public static final Path ESTRUCTURAS_CARPETAS = PLUGIN_CARPETA.resolve("estructuras");

    // Archivos de patron con extension '.pyxl'
    public static final java.util.function.Function<String, FicheroBase> PATRONES_FICHERO = nombreEstructura -> FicheroBase.of(
            ESTRUCTURAS_CARPETAS
                    .resolve(String.format("%s.pyxl", nombreEstructura)));

    // Carpeta de mapas disponibles en el plugin.
    public static final Path MAPAS = PLUGIN_CARPETA.resolve("mapas");

    // Carpeta de un mapa disponible en el plugin.
    public static final Function<String, Path> MAPA_CARPETA = MAPAS::resolve;

    // Configuracion de un mapa disponible en el plugin
    public static final Function<Path, PyronixFile> MAPA_CONFIG_FICHERO = (mapaCarpeta) -> PyronixFile.of(mapaCarpeta, "config");

    // Archivo de patron con extension '.pyxl' usado para reiniciar un mapa disponible en el plugin.
    public static final Function<Path, FicheroBase> MAPA_RESET_FICHERO = (mapaCarpeta) -> FicheroBase.of(mapaCarpeta.resolve("reset.pyxl"));

    // Configuracion de los marcadores de un mapa disponible en el plugin
    public static final Function<Path, PyronixFile> MAPA_MARCADOR_CONFIG_FICHERO = (mapaCarpeta) -> PyronixFile.of(mapaCarpeta, "marcadores");

    // Configuracion extra de un mapa disponible en el plugin.
    public static final Function<Path, PyronixFile> MAPA_CONFIG_EXTRA_FICHERO = (mapaCarpeta) -> PyronixFile.of(mapaCarpeta, "extra");

    // Archivo de configuracion de los items.
    public static final PyronixFile ITEMS_FICHERO = PyronixFile.of(PLUGIN_CARPETA, "items");

    // Archivo de configuracion de los entities.
    public static final PyronixFile ENTITIES_FICHERO = PyronixFile.of(PLUGIN_CARPETA, "entities");

    /**
     * Fields here initialise on first use of the class and read PyronixPlugin.INSTANCE, which must
     * already be set. This is the per-map entities file, with the same name as ENTITIES_FICHERO
     * but inside the map's folder.
     */
    public static final Function<String, PyronixFile> ENTITIES_FICHERO_MAPA = (mapa) -> PyronixFile.of(MAPA_CARPETA.apply(mapa), "entities");

    // Configuracion de los juegos
    public static final PyronixFile GAMES_CONTEXT = PyronixFile.of(PLUGIN_CARPETA, "games");

    // Carteles de las partidas
    public static final PyronixFile CARTELES_FICHERO = PyronixFile.of(PLUGIN_CARPETA, "carteles");

    public static final Path PUNTUACIONES_CARPETA = PLUGIN_CARPETA.resolve("puntuaciones");

    /**
     * One scores file per game id. For example, id 3 gives "puntuaciones-3", and a null id gives
     * "puntuaciones-null".
     */
    public static final Function<Integer, PyronixFile> PUNTUACIONES_FICHERO = (idPartida) -> PyronixFile.of(PUNTUACIONES_CARPETA, String.format("puntuaciones-%s", idPartida));

    public static final Path CRAFT_FOLDER = PLUGIN_CARPETA.resolve("craftings");

    public static final Path PLAYER_DATA_FOLDER = PLUGIN_CARPETA.resolve("players-data");

    /**
     * Player stats file kept inside the players-data folder.
     */
    public static final PyronixFile PLAYER_STATS = PyronixFile.of(PLAYER_DATA_FOLDER, "stats");

}
