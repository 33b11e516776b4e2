// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

/** A connected player; what it receives is printed as "[name] kind: text". */
public class PlayerImpl extends LivingEntityImpl implements Player {
    private final String nombre;
    private final PlayerInventoryImpl inventario = new PlayerInventoryImpl();
    private boolean online = true;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final Set<String> sonando = new HashSet<>();

    private final BossBar.Listener barras = new BossBar.Listener() {
        @Override
        public void bossBarProgressChanged(BossBar bar, float oldProgress, float newProgress) {
            recibir("bossbar", Servidor.texto(bar.name()) + " " + Math.round(newProgress * 100) + "%");
        }
    };

    PlayerImpl(String nombre, Location location) {
        super(EntityType.PLAYER, location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + nombre).getBytes(StandardCharsets.UTF_8)));
        this.nombre = nombre;
    }

    void recibir(String tipo, String texto) { Servidor.actual().imprimir("[" + nombre + "] " + tipo + ": " + texto); }

    void salir() {
        online = false;
        Servidor.actual().quitarEntidad(this);
    }

    @Override public String getName() { return nombre; }
    /** Operators are kept by id, so the status outlives a reconnect. */
    @Override public boolean isOp() { return Servidor.actual().ops.contains(getUniqueId()); }

    @Override public void sendMessage(String message) { recibir("message", message); }
    @Override public void sendMessage(Component message) { recibir("message", Servidor.texto(message)); }
    @Override public void sendActionBar(Component message) { recibir("actionbar", Servidor.texto(message)); }

    @Override
    public void showTitle(Title title) {
        String subtitulo = Servidor.texto(title.subtitle());
        recibir("title", Servidor.texto(title.title()) + (subtitulo.isEmpty() ? "" : " / " + subtitulo));
    }

    @Override
    public void showBossBar(BossBar bar) {
        bar.addListener(barras);
        recibir("bossbar", Servidor.texto(bar.name()) + " " + Math.round(bar.progress() * 100) + "%");
    }

    @Override
    public void hideBossBar(BossBar bar) {
        bar.removeListener(barras);
        recibir("bossbar", Servidor.texto(bar.name()) + " removed");
    }

    /**
     * Location, volume and pitch are ignored, so the player hears every sound at any distance,
     * unlike on Paper.
     */
    @Override
    public void playSound(Location location, String sound, SoundCategory category, float volume, float pitch) {
        sonando.add(sound + " " + category);
        recibir("sound", sound);
    }

    @Override
    public void playSound(Entity entity, String sound, SoundCategory category, float volume, float pitch) {
        playSound(entity.getLocation(), sound, category, volume, pitch);
    }

    /** Sounds have no length here, so a sound stops only when stopped. */
    @Override
    public void stopSound(String sound, SoundCategory category) {
        if (sonando.remove(sound + " " + category)) recibir("stopsound", sound);
    }

    @Override
    public boolean teleport(Location location) {
        super.teleport(location);
        recibir("teleport", location.toString());
        return true;
    }

    @Override public PlayerInventoryImpl getInventory() { return inventario; }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        recibir("open", inventory.toString());
        return new InventoryView() {};
    }

    @Override public GameMode getGameMode() { return gameMode; }

    @Override
    public void setGameMode(GameMode mode) {
        if (mode != gameMode) recibir("gamemode", mode.name());
        this.gameMode = mode;
    }

    /** As on Paper: true while a player with this id is online, even through an older object. */
    @Override public boolean isOnline() { return Servidor.actual().getPlayer(getUniqueId()) != null; }
    @Override public boolean isConnected() { return online; }
    /**
     * These setters ignore their values, whereas Paper would, for example, reject a walk speed
     * outside -1 to 1.
     */
    @Override public void setWalkSpeed(float value) {}
    @Override public void setLevel(int level) {}
    @Override public void setExp(float exp) {}
    @Override public void setFoodLevel(int value) {}
    @Override public void setSaturation(float value) {}
    /**
     * Players are never hidden here, while Paper stops showing the hidden player to this one until
     * it is shown again.
     */
    @Override public void hidePlayer(Plugin plugin, Player player) {}
    @Override public void showPlayer(Plugin plugin, Player player) {}

    /** The first block along the look direction that is not air (or in transparent), else the last one. */
    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Block bloque = null;
        // The ray is sampled every 0.1 blocks instead of block by block as on Paper, so a ray that
        // only clips a block's corner can pass it unseen.
        for (double d = 0; d <= maxDistance; d += 0.1) {
            bloque = puntoMirado(d).getBlock();
            Material tipo = bloque.getType();
            if (transparent == null ? tipo != Material.AIR : !transparent.contains(tipo)) break;
        }
        return bloque;
    }

    @Override
    public Entity getTargetEntity(int maxDistance, boolean ignoreBlocks) {
        for (double d = 0; d <= maxDistance; d += 0.1) {
            Location punto = puntoMirado(d);
            if (!ignoreBlocks && punto.getBlock().getType() != Material.AIR) return null;
            for (EntityImpl e : Servidor.actual().getEntidades()) {
                Location l = e.getLocation();
                // Every entity counts as one block wide and two tall from its feet, where Paper
                // tests each entity's own bounding box.
                if (e != this && l.getWorld() == punto.getWorld() && Math.abs(l.getX() - punto.getX()) < 0.5
                        && Math.abs(l.getZ() - punto.getZ()) < 0.5 && punto.getY() >= l.getY() && punto.getY() < l.getY() + 2) return e;
            }
        }
        return null;
    }

    private Location puntoMirado(double distancia) {
        Location ojos = getEyeLocation();
        double yaw = Math.toRadians(ojos.getYaw()), pitch = Math.toRadians(ojos.getPitch());
        return ojos.add(-Math.sin(yaw) * Math.cos(pitch) * distancia, -Math.sin(pitch) * distancia, Math.cos(yaw) * Math.cos(pitch) * distancia);
    }

    @Override
    public String toString() { return nombre + " at " + location; }
}
