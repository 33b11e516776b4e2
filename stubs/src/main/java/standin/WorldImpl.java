// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

/** Blocks in a map (AIR where nothing was set) and the lines of its signs. */
public class WorldImpl implements World {
    record Pos(int x, int y, int z) {}

    private final String nombre;
    private final UUID uid;
    private final Servidor servidor;
    private final Map<Pos, BlockData> bloques = new HashMap<>();
    final Map<Pos, List<Component>> carteles = new HashMap<>();

    WorldImpl(String nombre, Servidor servidor) {
        this.nombre = nombre;
        // The UID here comes from the name, so a world of the same name always gets the same UID;
        // Paper keeps a world's UID in its folder.
        this.uid = UUID.nameUUIDFromBytes(nombre.getBytes());
        this.servidor = servidor;
    }

    @Override
    public String getName() { return nombre; }

    @Override
    public UUID getUID() { return uid; }

    /**
     * A fixed point here, whereas Bukkit returns the world's own spawn, which can be changed.
     */
    @Override
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }

    @Override
    public Block getBlockAt(int x, int y, int z) { return new BlockImpl(this, new Pos(x, y, z)); }

    BlockData datos(Pos pos) {
        BlockData datos = bloques.get(pos);
        return datos == null ? Material.AIR.createBlockData() : datos.clone();
    }

    void poner(Pos pos, BlockData datos) {
        if (datos.getMaterial() == Material.AIR) bloques.remove(pos);
        else bloques.put(pos, datos.clone());
        if (!datos.getMaterial().name().endsWith("_SIGN")) carteles.remove(pos);
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        ItemImpl entidad = new ItemImpl(location);
        entidad.setItemStack(item);
        return agregar(entidad);
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        EntityType tipo = clazz == ItemDisplay.class ? EntityType.ITEM_DISPLAY : clazz == BlockDisplay.class
                ? EntityType.BLOCK_DISPLAY : clazz == Snowball.class ? EntityType.SNOWBALL : null;
        if (tipo == null) throw new IllegalArgumentException("The stand-in cannot spawn " + clazz.getSimpleName());
        T entidad = clazz.cast(EntityImpl.crear(tipo, location));
        function.accept(entidad);
        return agregar(entidad);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type, CreatureSpawnEvent.SpawnReason reason, Consumer<? super Entity> function) {
        EntityImpl entidad = EntityImpl.crear(type, location);
        function.accept(entidad);
        return agregar(entidad);
    }

    <T extends Entity> T agregar(T entidad) {
        servidor.agregarEntidad((EntityImpl) entidad);
        servidor.imprimir("[" + nombre + "] spawn: " + entidad);
        return entidad;
    }

    @Override
    public void playSound(Location location, String sound, SoundCategory category, float volume, float pitch) {
        servidor.imprimir("[" + nombre + "] sound: " + sound + " at " + location);
    }

    /** Blocks and sign lines outlive a restart, one "x y z MATERIAL[|line|line|line|line]" a line. */
    void guardar(Path fichero) throws IOException {
        List<String> lineas = new ArrayList<>();
        bloques.forEach((p, datos) -> lineas.add(p.x() + " " + p.y() + " " + p.z() + " " + datos.getMaterial()
                + String.join("", carteles.getOrDefault(p, List.of()).stream().map(l -> "|" + Servidor.texto(l)).toList())));
        Files.write(fichero, lineas);
    }

    void cargar(Path fichero) throws IOException {
        if (!Files.exists(fichero)) return;
        for (String linea : Files.readAllLines(fichero)) {
            String[] partes = linea.split("\\|", -1);
            String[] bloque = partes[0].split(" ");
            Pos pos = new Pos(Integer.parseInt(bloque[0]), Integer.parseInt(bloque[1]), Integer.parseInt(bloque[2]));
            poner(pos, Material.valueOf(bloque[3]).createBlockData());
            if (partes.length > 1) carteles.put(pos, Arrays.stream(partes, 1, partes.length).map(l -> (Component) Component.text(l)).toList());
        }
    }

    @Override
    public String toString() { return nombre; }
}
