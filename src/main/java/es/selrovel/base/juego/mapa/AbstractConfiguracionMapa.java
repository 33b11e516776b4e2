/*
 * Loads and writes a map's folder of configuration files and drives the editing cycle of its
 * rectangular block region. The constructor builds the ignored-block and reset-block sets, then
 * parses the main and extra configs to read the two corners. crear writes fresh configs and copies
 * the marker file; modoEditor places marker blocks and hands out marker items; guardar rescans the
 * region to record marker positions and reset lines, then leaves editor mode. reset and
 * sustituteALl replay the saved reset lines into the world. Methods that read corners, propiedades
 * or the world need the main config to have existed at construction.
 */
package es.selrovel.base.juego.mapa;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.mapa.serializador.Marcadores;
import es.selrovel.base.juego.mapa.serializador.SerializadorBloqueManager;
import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.FicheroBase;
import es.selrovel.util.ficheros.PyronixFile;
import es.selrovel.util.ficheros.Valor;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class AbstractConfiguracionMapa {



    protected final Path carpeta;
    protected final PyronixFile config;
    public final PyronixFile configExtra;
    /**
     * The "propiedades" element of the main config, holding the corners, "mundo" and "edicion"; it
     * stays null when the main config file does not exist.
     */
    protected Elemento propiedades;


    protected Location esquina1;
    protected Location esquina2;
    /**
     * Corners normalised so that menor is at most max on each axis; estaEn and the region scan
     * read bounds only from here.
     */
    protected Ubicacion.EsquinasLocationRecord esquinasOrdenadas;
    private final String nombre;
    /**
     * Materials that tieneBloqueReset never reports, so they never reach the reset file.
     */
    protected final Set<Material> bloquesIgnoradosReset;
    /**
     * Materials that mark where reset data is gathered: a block touching one of them on a face is
     * serialized, while these blocks themselves are not.
     */
    protected final Set<Material> bloquesReset;

    public AbstractConfiguracionMapa(String nombreMapa) {
        this.nombre = nombreMapa;
        this.carpeta = RutasBase.MAPA_CARPETA.apply(nombreMapa);
        this.config = RutasBase.MAPA_CONFIG_FICHERO.apply(this.carpeta);
        this.configExtra = RutasBase.MAPA_CONFIG_EXTRA_FICHERO.apply(this.carpeta);
        // Both sets are built before leerPropiedades, and their hooks run inside this superclass
        // constructor, so subclass fields those hooks read are not yet assigned.
        this.bloquesIgnoradosReset = this.getBloquesIgnoradosResetFichero();
        this.bloquesReset = this.getBloquesParaReset();

        this.leerPropiedades();

    }

    public void borrar() {
        PyronixFile.of(this.carpeta).borrar();
    }

    private void leerPropiedades() {

        // The extra config is parsed even when the main config is missing, and before
        // leerPropiedadesExtra, so subclasses can read it there.
        if (this.configExtra.existe())
            this.configExtra.parsear();

        // Returning here leaves propiedades and both corners null, so estaEn, modoEditor, guardar
        // and getMundo need a map that already has a main config.
        if (!this.config.existe()) {
            return;
        }


        this.config.parsear();
        this.propiedades = config.getElemento("propiedades");
        this.esquina1 = Ubicacion.getLocation(this.propiedades);
        // The second corner uses the "2" suffix while the first uses the default keys, matching
        // how crearPropiedadesBasicas writes them.
        this.esquina2 = Ubicacion.getLocation(this.propiedades, "2");
        this.esquinasOrdenadas = Ubicacion.getLocacionCoordsMenorMayor(this.esquina1, this.esquina2);

        this.leerPropiedadesExtra();
    }

    /**
     * Builds both configs from scratch in local file objects; the corner fields and propiedades of
     * this instance are not reassigned here.
     */
    public void crear(Location esquina1, Location esquina2) {

        // Generamos el config extra
        PyronixFile configExtra = RutasBase.MAPA_CONFIG_EXTRA_FICHERO.apply(this.carpeta);
        List<Elemento> configExtraAGenerar = new ArrayList<>();
        this.crearPropiedadesExtra(configExtraAGenerar);
        configExtra.agregarTodo(configExtraAGenerar);
        configExtra.serializar();

        // Generamos el config
        PyronixFile config = RutasBase.MAPA_CONFIG_FICHERO.apply(this.carpeta);
        List<Elemento> configAGenerar = new ArrayList<>();
        this.crearPropiedadesBasicas(configAGenerar, esquina1, esquina2);
        // The basic "propiedades" element is added before the subclass elements in the same list.
        this.crearPropiedadesBasicasExtra(configAGenerar);
        config.agregarTodo(configAGenerar);
        config.serializar();

        // Generamos los marcadores
        PyronixFile.copiarFichero("marcadores", RutasBase.MAPA_MARCADOR_CONFIG_FICHERO.apply(this.carpeta), "mapas");
    }

    /**
     * Empty by default; subclasses override it to add elements to the extra config.
     */
    protected void crearPropiedadesExtra(
            List<Elemento> config
    ) {

    }

    protected abstract void crearPropiedadesBasicasExtra(List<Elemento> elementos);

    private void crearPropiedadesBasicas(List<Elemento> config, Location esquina1, Location esquina2) {
        Elemento elemento = Elemento.empty("propiedades");

        // These two calls must stay paired with the reads in leerPropiedades: first corner with
        // the default keys, second with the "2" suffix.
        Ubicacion.escribir(elemento, esquina1, true);
        Ubicacion.escribir(elemento, esquina2, "2");

        elemento.add("edicion", false); // Por defecto no esta en modo ediccion


        config.add(elemento);

    }

    public void tpJugador(Player player, boolean mensaje) {
        // The teleport target is the midpoint of the two stored corners.
        player.teleport(Ubicacion.mitad(this.esquina1, this.esquina2));
        if (mensaje) {
            player.sendMessage(ChatFormat.format(String.format("<green>Usted se teletransporto a %s", nombre)));
        }
    }

    public void tpJugador(Player player) {
        this.tpJugador(player, true);
    }

    /**
     * Bounds are inclusive on every axis, by block, and the world is compared by reference.
     */
    public boolean estaEn(Location location) {
        return location.getBlockX() <= this.esquinasOrdenadas.maxX && location.getBlockX() >= this.esquinasOrdenadas.menorX &&
                location.getBlockY() <= this.esquinasOrdenadas.maxY && location.getBlockY() >= this.esquinasOrdenadas.menorY &&
                location.getBlockZ() <= this.esquinasOrdenadas.maxZ && location.getBlockZ() >= this.esquinasOrdenadas.menorZ &&
                location.getWorld() == this.esquinasOrdenadas.world;
    }

    /**
     * If editor mode is already on, activation is skipped and the player only gets the marker
     * items again. Otherwise it refuses while the map is in a game, or else sets the flag, puts
     * diamond blocks on the corners, saves the config and places marker blocks.
     */
    public final void modoEditor(Player player) {

        // Loaded first, which also drops stale marker entries from the in-memory config; that
        // removal reaches disk only when the config is next serialized.
        List<MarcadorConfiguracion> marcadores = this.obtenerConfiguracionMarcadores();

        if (!this.isModoEditorEnabled()) {
            if (PyronixPlugin.INSTANCE.partidaManager.mapaEnPartida(nombre)) {
                player.sendMessage(ChatFormat.format(String.format("<red>Lo siento el Mapa <green>%s <red>esta en partida", nombre)));
                return;
            }
            this.setModoEditor(true);
            // Saves "edicion" as true before any marker block is placed.
            this.config.serializar();
            marcadores.forEach(MarcadorConfiguracion::colocar);
            player.sendMessage(ChatFormat.format(String.format("<green>Modo editor activo del mapa %s", nombre)));
        }
        // Runs in both paths, so the inventory is always replaced by one item per marker.
        this.darMarcadoresItemSack(player, marcadores);
    }


    /**
     * Each id in the marker config becomes a marker paired with the main-config element "m-<id>"
     * that holds its saved positions; a missing element leaves it with no positions. Main-config
     * entries starting with "m-" whose id has no definition are then deleted, e.g. definitions
     * "spawn" and "gen" keep "m-spawn" and "m-gen" and remove "m-old".
     */
    protected List<MarcadorConfiguracion> obtenerConfiguracionMarcadores() {
        PyronixFile configMarcadores = RutasBase.MAPA_MARCADOR_CONFIG_FICHERO.apply(this.carpeta);
        configMarcadores.parsear();

        List<MarcadorConfiguracion> marcadores = new ArrayList<>();
        List<String> marcadoresLeidos = configMarcadores.getIds();

        for (String id : marcadoresLeidos) {
            marcadores.add(new MarcadorConfiguracion(configMarcadores.getElemento(id), this.config.getElemento(MarcadorConfiguracion.idConPrefijo(id)), this.getMundo()));
        }

        List<String> idsConPrefijo = marcadoresLeidos.stream().map(MarcadorConfiguracion::idConPrefijo).toList();
        this.config.getElementoQueContenga(MarcadorConfiguracion.PREFIX).forEach(marcador -> {
            // The startsWith test on "m-" restricts deletion to marker-position entries among the
            // elements returned for the prefix.
            if (marcador.id.startsWith(MarcadorConfiguracion.idConPrefijo("")) && !idsConPrefijo.contains(marcador.id)) this.config.borrarElemento(marcador);
        });

        return marcadores;
    }

    /**
     * If two markers share a material, the later one in the list replaces the earlier one in the
     * map.
     */
    protected final Map<Material, MarcadorConfiguracion> obtenerMarcadoresPorMaterial() {
        List<MarcadorConfiguracion> marcadores = this.obtenerConfiguracionMarcadores();
        Map<Material, MarcadorConfiguracion> marcadoresPorMaterial = new HashMap<>();

        for (MarcadorConfiguracion marcador : marcadores) {
            marcadoresPorMaterial.put(marcador.material, marcador);
        }

        return marcadoresPorMaterial;
    }

    /**
     * Grouping uses TipoMarcador as a key, which works because its equality and hash depend only
     * on the identifier.
     */
    protected final Marcadores obtenerMarcadoresPorTipo() {
        List<MarcadorConfiguracion> marcadores = this.obtenerConfiguracionMarcadores();
        Map<TipoMarcador, List<MarcadorConfiguracion>> marcadoresPorTipo = new HashMap<>();

        for (MarcadorConfiguracion marcador : marcadores) {
            marcadoresPorTipo.computeIfAbsent(marcador.tipoMarcador, (m) -> new ArrayList<>()).add(marcador);
        }
        return Marcadores.of(marcadoresPorTipo);
    }

    /**
     * The whole inventory is cleared first; a null list, as guardar passes, only clears it without
     * items or message.
     */
    private void darMarcadoresItemSack(Player player, List<MarcadorConfiguracion> marcadores) {
        PlayerInventory inv = player.getInventory();
        inv.clear();

        if (marcadores != null) {
            marcadores.forEach(marcador -> inv.addItem(marcador.stack));
            player.sendMessage(ChatFormat.format(String.format("<green>Se le dio los items marcadores del mapa %s", nombre)));
        }
    }


    /**
     * Positions loaded from the config are cleared, then the region is scanned, so only marker
     * blocks present now are recorded. Blocks of non-reseteable markers are kept out of the reset
     * data, while reseteable markers fall through to reset serialization. Afterwards positions are
     * written into the config, the file is saved, the reset file is rewritten if the map is
     * reseteable, and the inventory is emptied.
     */
    public void guardar(Player player) {

        Map<Material, MarcadorConfiguracion> marcadores = this.obtenerMarcadoresPorMaterial();
        marcadores.values().forEach(MarcadorConfiguracion::borrar);

        List<String> lineasReset = new ArrayList<>();
        // Read once so the whole scan and the final write use the same answer.
        boolean reseteable = this.isReseteable();
        SerializadorBloqueManager serializador = new SerializadorBloqueManager();

        // This sets the corner blocks to air before the region is scanned, so they are neither
        // markers nor reset blocks.
        this.setModoEditor(false);
        this.ejecutarFuncionEnBloquesMapa(bloque -> {
            Material tipo = bloque.getType();
            MarcadorConfiguracion marcador = marcadores.get(tipo);

            if (marcador != null) {
                marcador.agregarUbicacionSiNoExiste(bloque);
                // Si no tiene config "reseteable" entonces no se puede usar en los reset
                if (!marcador.reseteable)
                    return;

            }

            // No contine los datos para hacer reset
            if (!reseteable)
                return;

            this.serializarBloqueSiEsValido(lineasReset, bloque, serializador);
        });


        // Markers left with no positions have their "m-" element removed from the config.
        marcadores.values().forEach(marcador -> marcador.guardar(this.config));
        // This save also persists the "edicion" false flag that setModoEditor put into
        // propiedades.
        this.config.serializar();

        // For non-reseteable maps any existing reset file is left as it is.
        if (reseteable) {
            FicheroBase fichero = RutasBase.MAPA_RESET_FICHERO.apply(this.carpeta);
            fichero.escribirLineas(lineasReset);
        }

        this.darMarcadoresItemSack(player, null);
    }

    /**
     * Reset-marker blocks are skipped; any other block is serialized only when tieneBloqueReset
     * accepts it.
     */
    private void serializarBloqueSiEsValido(
            List<String> lineasReset,
            Block block,
            SerializadorBloqueManager serializador
    ) {
        Material tipo = block.getType();
        // Los bloques de reset no se serializan
        if (this.bloquesReset.contains(tipo)) {
            return;
        }
        if (this.tieneBloqueReset(block)) {
            serializador.serializar(lineasReset, block);
        }
    }


    /**
     * The six face directions checked around a block; since the check returns a boolean, their
     * order only decides which neighbour is found first.
     */
    public static final BlockFace[] CARAS = new BlockFace[]{
            BlockFace.DOWN,
            BlockFace.SOUTH,
            BlockFace.EAST,
            BlockFace.WEST,
            BlockFace.NORTH,
            BlockFace.UP
    };

    /**
     * True when the block is not air, not ignored, and touches a reset material on one of its six
     * faces. For example, stone resting on bedrock gives true and stone surrounded by dirt gives
     * false. Neighbours may lie outside the map region.
     */
    public final boolean tieneBloqueReset(Block bloque) {

        Material tipo = bloque.getType();

        if (this.bloquesIgnoradosReset.contains(tipo) || tipo == Material.AIR) {
            return false;
        }

        // Verificar bloques adyacentes para ver si hay al menos uno que esté en bloquesReset
        for (BlockFace cara : CARAS) {
            Block bloqueAdyacente = bloque.getRelative(cara);
            Material tipoBloqueAdyacente = bloqueAdyacente.getType();
            if (this.bloquesReset.contains(tipoBloqueAdyacente)) {
                return true; // Encontramos un bloque adyacente que está en bloquesReset
            }
        }

        // Si no se encontró un bloque adyacente que cumpla las condiciones
        return false;
    }

    /**
     * Visits every non-air block in the inclusive box, x outermost, then y, then z; corners
     * (0,60,0) and (2,61,1) give 3 × 2 × 2 = 12 positions.
     */
    private void ejecutarFuncionEnBloquesMapa(Consumer<Block> bloqueConsumer) {

        for (int x = esquinasOrdenadas.menorX; x <= esquinasOrdenadas.maxX; x++) {
            for (int y = esquinasOrdenadas.menorY; y <= esquinasOrdenadas.maxY; y++) {
                for (int z = esquinasOrdenadas.menorZ; z <= esquinasOrdenadas.maxZ; z++) {
                    Block bloque = esquinasOrdenadas.world.getBlockAt(x, y, z);
                    if (bloque.getType() == Material.AIR)
                        continue;
                    bloqueConsumer.accept(bloque);
                }
            }
        }
    }


    /**
     * Changes only the in-memory propiedades, so the callers save the config themselves; on
     * activation both corners become diamond blocks and on deactivation air.
     */
    private void setModoEditor(boolean activar) {
        this.propiedades.add("edicion", activar);
        Material esquinas = activar ? Material.DIAMOND_BLOCK : Material.AIR;

        this.esquina1.getBlock().setType(esquinas);
        this.esquina2.getBlock().setType(esquinas);
    }

    public boolean isModoEditorEnabled() {
        // Reads the in-memory flag, so it reflects setModoEditor even before the config is saved.
        return this.propiedades.get("edicion").asBoolean();
    }

    /**
     * Subclass materials are added first, then the names in "ignorar.reset" from the editor
     * config, each turned into a Material.
     */
    private Set<Material> getBloquesIgnoradosResetFichero() {

        PyronixFile file = this.leearFicheroEditor();

        Elemento ignorar = file.getElemento("ignorar");
        Valor resetIgnorar = ignorar.get("reset");

        Set<Material> material = new HashSet<>();
        this.getBloquesIgnoradosResetFicheroExtra(material);
        material.addAll(resetIgnorar.asList(id -> id.asEnum(Material.class)));

        return material;
    }

    private Set<Material> getBloquesParaReset() {
        Set<Material> material = new HashSet<>();
        // Bedrock and structure void are always reset markers; subclasses can only add to them.
        material.add(Material.BEDROCK);
        material.add(Material.STRUCTURE_VOID);
        this.getBloquesParaResetExtra(material);
        return material;
    }

    /**
     * The editor config is a shared static file for every map. It is created if missing and parsed
     * on each construction, and a default "ignorar" element with an empty "reset" list is added
     * and written when absent.
     */
    private PyronixFile leearFicheroEditor() {

        PyronixFile file = RutasBase.EDITOR_CONFIG;
        file.crearSiNoExiste();
        file.parsear();

        if (file.getElemento("ignorar") == null) {
            Elemento elemento = Elemento.empty("ignorar");
            elemento.add("reset", "[]");
            file.agregarElemento(elemento);
            file.serializar();
        }

        return file;
    }

    /**
     * Does nothing for non-reseteable maps; otherwise it feeds each line of the reset file to
     * deserializar in the map's world.
     */
    public void reset() {

        if (!this.isReseteable())
            return;

        FicheroBase ficheroReset = RutasBase.MAPA_RESET_FICHERO.apply(this.carpeta);
        SerializadorBloqueManager deserializador = new SerializadorBloqueManager();
        World world = this.getMundo();

        ficheroReset.ejecutarFuncionACadaLinea(linea -> deserializador.deserializar(linea, world));

    }

    /**
     * Replays the same reset lines as reset, but hands normal, losa, escalera and muro to
     * deserializar along with the world.
     */
    public void sustituteALl(Material normal, Material losa, Material escalera, Material muro) {
        SerializadorBloqueManager deserializador = new SerializadorBloqueManager();
        FicheroBase ficheroReset = RutasBase.MAPA_RESET_FICHERO.apply(this.carpeta);
        World world = this.getMundo();

        ficheroReset.ejecutarFuncionACadaLinea(linea -> deserializador.deserializar(linea, world, normal, losa, escalera, muro));
    }

    protected abstract void getBloquesIgnoradosResetFicheroExtra(Set<Material> materialesIgnorados);

    protected abstract void getBloquesParaResetExtra(Set<Material> materiales);

    public World getMundo() {
        // The "mundo" name is resolved with Bukkit::getWorld, which gives null for a world that is
        // not loaded.
        return this.propiedades.get("mundo").asCustom(Bukkit::getWorld);
    }

    public abstract boolean isReseteable();

    /**
     * Called only when the main config exists, after the corners are set and the extra config is
     * parsed.
     */
    protected abstract void leerPropiedadesExtra();
}
