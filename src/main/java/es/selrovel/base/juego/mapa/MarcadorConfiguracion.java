/*
 * Represents one marker kind of a map: its definition from the marker config (tipo, material,
 * titulo, quitar, reseteable), the item players use to place it, and the set of positions saved in
 * the main config under "m-<id>". Positions are filled from the saved element at construction,
 * grown during a region scan, written back by guardar and placed as blocks by colocar.
 */
package es.selrovel.base.juego.mapa;

import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.colecciones.ColeccionesUtil;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.PyronixFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MarcadorConfiguracion {


    private final Elemento configMapa;
    public final Elemento config;
    public final TipoMarcador tipoMarcador;
    public final Material material;
    public final ItemStack stack;
    private final World world;
    private final boolean borrarEnMundo;
    public final boolean reseteable;
    protected Set<Location> ubicaciones = new HashSet<>();
    private String id;
    public static final String PREFIX = "m";


    /**
     * For example "spawn" gives "m-spawn", and an empty id gives "m-", which is used as a prefix
     * test.
     */
    public static String idConPrefijo(String id) {
        return String.format("%s-%s", PREFIX, id);
    }

    public MarcadorConfiguracion(Elemento configMarcador, Elemento configMapa, World world) {
        this.configMapa = configMapa; // Lo necesitamos para poder manejar las ubicaciones
        this.config = configMarcador;
        this.tipoMarcador = RegistrosBase.TIPO_MARCADORES.get(configMarcador.get("tipo").asString()).get();
        this.material = configMarcador.get("material").asEnum(Material.class);
        this.id = configMarcador.id;
        this.world = world;
        // Defaults: marker blocks are removed from the world on save unless "quitar" is false, and
        // markers are not reseteable unless set.
        this.borrarEnMundo = config.getOrDefault("quitar", true).asBoolean();
        this.reseteable = config.getOrDefault("reseteable", false).asBoolean();


        // Lo demas para poder generar el ItemStack
        ItemStack stack = new ItemStack(this.material);

        ItemMeta meta = stack.getItemMeta();

        // The title is framed by decorative characters in green, with italics turned off for the
        // item name.
        Component componente = ChatFormat.format(String.format("<green>\uD83C\uDF1F<red>%s<reset><green>\uD83C\uDF1F", configMarcador.get("titulo").asString()), false).decoration(TextDecoration.ITALIC, false);
        meta.displayName(componente);
        stack.setItemMeta(meta);


        this.stack = stack;

        if (configMapa != null) {
            this.llenarUbicaciones();
        }
    }

    private void llenarUbicaciones() {
        int indice = 0;
        // The loop assumes three entries per saved position, indexed "0", "1" and so on; six
        // entries give positions 0 and 1.
        for (int i = 0; i < configMapa.size(); i += 3) {
            this.ubicaciones.add(Ubicacion.getLocation(this.world, this.configMapa, Integer.toString(indice)));
            ++indice;
        }
    }

    public void borrar() {
        this.ubicaciones.clear();
    }

    public void agregarUbicacionSiNoExiste(Block block) {
        Location location = block.getLocation();
        // Only blocks of this marker's material are recorded, and a position already present is
        // not added again.
        if (block.getType() == this.material && !this.tieneUbicacion(location)) {
            this.ubicaciones.add(location);
        }
    }

    /**
     * Writes a fresh element so that no stale indices remain; an empty set deletes the element
     * instead. Indices follow the set's iteration order, and when "quitar" holds, each marker
     * block is set to air while it is written.
     */
    public void guardar(PyronixFile config) {
        Elemento elemento = Elemento.empty(idConPrefijo(this.id));
        if (this.ubicaciones.isEmpty()) {
            config.borrarElemento(elemento);
            return;
        }
        int index = 0;
        for (Location location : this.ubicaciones) {
            Ubicacion.escribir(elemento, location, Integer.toString(index++), false);
            if (this.borrarEnMundo) {
                this.colocarDescolocarEnMundo(location, false);
            }
        }

        config.agregarElemento(elemento);
    }

    private boolean tieneUbicacion(Location location) {
        return this.ubicaciones.contains(location);
    }

    public void colocar() {
        // Reseteable markers are not placed back as blocks.
        if (this.reseteable) return;
        for (Location location : this.ubicaciones) {
            this.colocarDescolocarEnMundo(location, true);
        }
    }

    private void colocarDescolocarEnMundo(Location location, boolean colocar) {
        location.getBlock().setType(colocar ? this.material : Material.AIR);
    }

    public Set<Location> getUbicaciones() {
        // Returns the live set itself, so changes made by callers affect this marker.
        return this.ubicaciones;
    }

    public Location getPrimeraUbicacion() {
        // getFirst throws NoSuchElementException when there are no positions, and with a hash set
        // the first position is not fixed.
        return this.getUbicacionesAsList().getFirst();
    }

    public List<Location> getUbicacionesAsList() {
        return ColeccionesUtil.toCollection(this.getUbicaciones(), new ArrayList<>());
    }


    @Override
    public String toString() {
        return String.format("ID:%s Ubic:%s", this.id, this.ubicaciones);
    }
}
