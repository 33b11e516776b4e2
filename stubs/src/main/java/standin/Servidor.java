// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A plain in-memory server: loads the plugin named by plugin.yml on the classpath, keeps worlds,
 * players and entities, the events, the scheduler and the commands, and prints what players receive.
 */
public class Servidor implements Server {
    private static Servidor actual;
    private static String nombrePluginCargando;

    public final Path raiz;
    private final Consumer<String> salida;
    public final GestorEventos eventos = new GestorEventos();
    public final Planificador planificador = new Planificador();
    private final Map<String, WorldImpl> mundos = new LinkedHashMap<>();
    private final Map<String, PlayerImpl> jugadores = new LinkedHashMap<>();
    private final Map<UUID, String> conocidos = new LinkedHashMap<>();
    final java.util.Set<UUID> ops = new java.util.HashSet<>();
    private final Map<UUID, EntityImpl> entidades = new LinkedHashMap<>();
    private final Map<String, PluginCommand> comandos = new LinkedHashMap<>();
    private final List<Recipe> recetas = new ArrayList<>();
    private final ConsoleCommandSender consola = new ConsoleSenderImpl();
    private JavaPlugin plugin;
    private int siguienteId = 1;

    public Servidor(Path raiz, Consumer<String> salida) {
        this.raiz = raiz.toAbsolutePath();
        this.salida = salida;
        actual = this;
        Bukkit.setServer(this);
        mundos.put("world", new WorldImpl("world", this));
        try {
            mundos.get("world").cargar(this.raiz.resolve("world.txt"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static Servidor actual() { return actual; }

    public static String nombrePluginCargando() { return nombrePluginCargando; }

    public static Logger loggerDe(String nombre) {
        Logger logger = Logger.getLogger(nombre);
        logger.setUseParentHandlers(false);
        for (Handler h : logger.getHandlers()) logger.removeHandler(h);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                String mensaje = r.getParameters() == null ? r.getMessage() : java.text.MessageFormat.format(r.getMessage(), r.getParameters());
                actual.imprimir("[" + nombre + "] " + (r.getLevel() == Level.INFO ? "" : r.getLevel() + ": ") + mensaje);
                if (r.getThrown() != null) actual.imprimirTraza(r.getThrown());
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
        return logger;
    }

    public static String texto(Component componente) {
        return componente == null ? "" : PlainTextComponentSerializer.plainText().serialize(componente);
    }

    public void imprimir(String linea) { salida.accept(linea); }

    public void error(String mensaje, Throwable e) {
        imprimir("[servidor] ERROR: " + mensaje + ": " + e);
        imprimirTraza(e);
    }

    private void imprimirTraza(Throwable e) {
        StringWriter traza = new StringWriter();
        e.printStackTrace(new PrintWriter(traza));
        System.err.print(traza);
    }

    /** Reads plugin.yml from the classpath, creates the main class, then onLoad and onEnable. */
    @SuppressWarnings("unchecked")
    public JavaPlugin cargarPlugin() throws ReflectiveOperationException {
        Map<String, Object> descripcion;
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("plugin.yml")) {
            descripcion = new Yaml().load(in);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) descripcion.getOrDefault("commands", Map.of());
        cmds.forEach((nombre, datos) -> {
            Map<String, Object> d = datos == null ? Map.of() : datos;
            PluginCommand comando = new PluginCommand(nombre, String.valueOf(d.getOrDefault("usage", "/" + nombre)));
            comandos.put(nombre.toLowerCase(Locale.ROOT), comando);
            if (d.get("aliases") instanceof List<?> alias) alias.forEach(a -> comandos.putIfAbsent(a.toString().toLowerCase(Locale.ROOT), comando));
        });
        nombrePluginCargando = String.valueOf(descripcion.get("name"));
        plugin = (JavaPlugin) Class.forName(String.valueOf(descripcion.get("main")), true,
                Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
        plugin.onLoad();
        plugin.onEnable();
        return plugin;
    }

    public void detener() {
        if (plugin != null) plugin.onDisable();
        plugin = null;
        try {
            mundos.get("world").guardar(raiz.resolve("world.txt"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public JavaPlugin getPlugin() { return plugin; }

    @Override
    public PluginCommand getPluginCommand(String name) {
        PluginCommand comando = comandos.get(name.toLowerCase(Locale.ROOT));
        return comando != null && comando.getName().equalsIgnoreCase(name) ? comando : null;
    }

    public PluginCommand comando(String etiqueta) { return comandos.get(etiqueta.toLowerCase(Locale.ROOT)); }

    @Override
    public boolean addRecipe(Recipe recipe) {
        recetas.add(recipe);
        imprimir("[servidor] recipe: " + recipe);
        return true;
    }

    public List<Recipe> getRecetas() { return recetas; }

    public GestorEventos getPluginManager() { return eventos; }

    public ConsoleCommandSender getConsoleSender() { return consola; }

    public Collection<PlayerImpl> getOnlinePlayers() { return List.copyOf(jugadores.values()); }

    public PlayerImpl jugador(String nombre) { return jugadores.get(nombre.toLowerCase(Locale.ROOT)); }

    public Player getPlayer(UUID uuid) {
        return entidades.get(uuid) instanceof PlayerImpl p ? p : null;
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        Player online = getPlayer(uuid);
        if (online != null) return online;
        String nombre = conocidos.get(uuid);
        return new OfflinePlayer() {
            @Override
            public String getName() { return nombre; }

            @Override
            public UUID getUniqueId() { return uuid; }
        };
    }

    public Entity getEntity(UUID uuid) { return entidades.get(uuid); }

    /**
     * World names match case-sensitively here, while Bukkit's getWorld ignores case.
     */
    public WorldImpl getWorld(String nombre) { return mundos.get(nombre); }

    public World getWorld(UUID uid) {
        return mundos.values().stream().filter(m -> m.getUID().equals(uid)).findFirst().orElse(null);
    }

    public WorldImpl mundoPrincipal() { return mundos.values().iterator().next(); }

    public int siguienteId() { return siguienteId++; }

    public void agregarEntidad(EntityImpl entidad) {
        entidades.put(entidad.getUniqueId(), entidad);
        if (entidad instanceof PlayerImpl jugador) {
            jugadores.put(jugador.getName().toLowerCase(Locale.ROOT), jugador);
            conocidos.put(jugador.getUniqueId(), jugador.getName());
        }
    }

    public void quitarEntidad(EntityImpl entidad) {
        entidades.remove(entidad.getUniqueId(), entidad);
        if (entidad instanceof PlayerImpl jugador) jugadores.remove(jugador.getName().toLowerCase(Locale.ROOT), jugador);
    }

    public Collection<EntityImpl> getEntidades() { return List.copyOf(entidades.values()); }

    /** A player by name, or any entity by its id. */
    public EntityImpl buscar(String nombreOId) {
        PlayerImpl jugador = jugador(nombreOId);
        if (jugador != null) return jugador;
        return entidades.values().stream().filter(e -> String.valueOf(e.getEntityId()).equals(nombreOId)).findFirst().orElse(null);
    }
    /** Damage from an attacker (or none), through the damage events; at no health the victim dies. */
    public void danar(LivingEntityImpl victima, Entity atacante, double cantidad) {
        if (victima.isDead() || victima.isInvulnerable()) return;
        EntityDamageEvent evento = atacante == null ? new EntityDamageEvent(victima, cantidad)
                : new EntityDamageByEntityEvent(atacante, victima, cantidad);
        eventos.callEvent(evento);
        if (evento.isCancelled() || victima.isDead()) return;
        victima.lastDamageCause = evento;
        Entity origen = atacante instanceof Projectile p && p.getShooter() instanceof Entity e ? e : atacante;
        if (origen instanceof Player jugador) victima.killer = jugador;
        imprimir("[" + victima.getWorld().getName() + "] damage: " + victima.getName() + " -" + evento.getFinalDamage());
        victima.setHealth(Math.max(0, victima.getHealth() - evento.getFinalDamage()));
    }

    /** A player stays, dead, until it respawns; other entities leave the world. */
    public void morir(LivingEntityImpl entidad) {
        entidad.dead = true;
        imprimir("[" + entidad.getWorld().getName() + "] death: " + entidad.getName());
        if (entidad instanceof PlayerImpl jugador) {
            eventos.callEvent(new PlayerDeathEvent(jugador));
        } else {
            eventos.callEvent(new EntityDeathEvent(entidad));
            quitarEntidad(entidad);
        }
    }
}
