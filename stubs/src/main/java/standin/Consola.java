// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityMountEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;

/** The stand-in server's console: one action per line, from standard input or from a test. */
public class Consola {
    private final Servidor servidor;

    public Consola(Servidor servidor) {
        this.servidor = servidor;
    }

    public static void main(String[] args) throws Exception {
        Servidor servidor = new Servidor(Path.of(""), System.out::println);
        servidor.cargarPlugin();
        Consola consola = new Consola(servidor);
        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean eco = System.console() == null;
        for (String linea; (linea = entrada.readLine()) != null; ) {
            if (eco && !linea.isBlank()) System.out.println("> " + linea);
            if (!consola.ejecutar(linea)) break;
        }
        servidor.detener();
    }

    /** Runs one line; false once the server stops. */
    public boolean ejecutar(String linea) {
        String texto = linea.stripLeading();
        if (texto.isBlank() || texto.startsWith("#")) return true;
        try {
            if (texto.startsWith("/")) {
                comando(servidor.getConsoleSender(), texto.substring(1).strip());
                return true;
            }
            String[] partes = texto.strip().split("\\s+");
            switch (partes[0]) {
                case "stop" -> {
                    servidor.detener();
                    return false;
                }
                case "join" -> unir(partes[1]);
                case "quit" -> {
                    jugador(partes[1]).salir();
                    servidor.imprimir("[servidor] " + partes[1] + " left");
                }
                case "op" -> {
                    servidor.ops.add(jugador(partes[1]).getUniqueId());
                    servidor.imprimir("[servidor] " + partes[1] + " is op");
                }
                case "tab" -> completar(jugador(partes[1]), texto.substring(texto.indexOf('/') + 1));
                case "move" -> mover(jugador(partes[1]), partes);
                case "click" -> click(jugador(partes[1]), partes);
                case "hold" -> jugador(partes[1]).getInventory().setHeldItemSlot(Integer.parseInt(partes[2]));
                case "setblock" -> {
                    bloque(partes, 1).setType(Material.matchMaterial(partes[4]));
                    servidor.imprimir(bloque(partes, 1).toString());
                }
                case "break" -> romper(jugador(partes[1]), bloque(partes, 2));
                case "sign" -> cartel(jugador(partes[1]), bloque(partes, 2), texto.split("\\s+", 6)[5]);
                case "hit" -> golpear(entidad(partes[1]), (LivingEntityImpl) entidad(partes[2]));
                case "land" -> aterrizar((Projectile) entidad(partes[1]), partes);
                case "explode" -> explotar(entidad(partes[1]));
                case "mount" -> montar(entidad(partes[1]), entidad(partes[2]));
                case "pickup" -> recoger(jugador(partes[1]), (ItemImpl) entidad(partes[2]));
                case "respawn" -> reaparecer(jugador(partes[1]));
                case "tick" -> {
                    int n = partes.length > 1 ? Integer.parseInt(partes[1]) : 1;
                    for (int i = 0; i < n; i++) servidor.planificador.tick();
                }
                case "inv" -> servidor.imprimir("[" + partes[1] + "] inventory (held " + jugador(partes[1]).getInventory().getHeldItemSlot() + "):" + jugador(partes[1]).getInventory());
                case "block" -> servidor.imprimir(bloque(partes, 1).toString());
                case "entities" -> servidor.getEntidades().forEach(e -> servidor.imprimir("[servidor] entity " + e));
                default -> {
                    if (partes.length > 1 && partes[1].startsWith("/")) comando(jugador(partes[0]), texto.substring(texto.indexOf('/') + 1).strip());
                    else servidor.imprimir("[servidor] unknown line: " + texto);
                }
            }
        } catch (RuntimeException e) {
            servidor.error("could not run '" + texto.strip() + "'", e);
        }
        return true;
    }

    private PlayerImpl jugador(String nombre) {
        PlayerImpl jugador = servidor.jugador(nombre);
        if (jugador == null) throw new IllegalArgumentException("no player online named " + nombre);
        return jugador;
    }

    private EntityImpl entidad(String nombreOId) {
        EntityImpl entidad = servidor.buscar(nombreOId);
        if (entidad == null) throw new IllegalArgumentException("no player or entity " + nombreOId);
        return entidad;
    }

    private Block bloque(String[] partes, int desde) {
        return servidor.mundoPrincipal().getBlockAt(Integer.parseInt(partes[desde]), Integer.parseInt(partes[desde + 1]), Integer.parseInt(partes[desde + 2]));
    }

    private void unir(String nombre) {
        if (servidor.jugador(nombre) != null) throw new IllegalArgumentException(nombre + " is already online");
        PlayerImpl jugador = new PlayerImpl(nombre, servidor.mundoPrincipal().getSpawnLocation());
        servidor.agregarEntidad(jugador);
        servidor.imprimir("[servidor] " + nombre + " joined");
        servidor.eventos.callEvent(new PlayerJoinEvent(jugador));
    }

    private void comando(CommandSender sender, String linea) {
        String[] partes = linea.split(" ");
        PluginCommand comando = servidor.comando(partes[0]);
        if (comando == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        String[] args = Arrays.copyOfRange(partes, 1, partes.length);
        try {
            if (!comando.execute(sender, partes[0], args)) sender.sendMessage(comando.getUsage().replace("<command>", partes[0]));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            servidor.error("command /" + linea, e);
        }
    }

    /** As on Paper, without completions of its own the command offers the online players' names. */
    private void completar(PlayerImpl jugador, String linea) {
        String[] partes = linea.split(" ", -1);
        PluginCommand comando = servidor.comando(partes[0]);
        if (comando == null) throw new IllegalArgumentException("unknown command " + partes[0]);
        String[] args = Arrays.copyOfRange(partes, 1, partes.length);
        List<String> opciones = comando.tabComplete(jugador, partes[0], args);
        if (opciones == null) {
            String ultimo = args.length == 0 ? "" : args[args.length - 1];
            // Matches are case-sensitive and unsorted, while Bukkit's default ignores case, sorts
            // the names and skips players the sender cannot see.
            opciones = servidor.getOnlinePlayers().stream().map(PlayerImpl::getName).filter(n -> n.startsWith(ultimo)).toList();
        }
        jugador.recibir("tab", String.join(", ", opciones));
    }

    private void mover(PlayerImpl jugador, String[] partes) {
        WorldImpl mundo = partes.length > 5 ? servidor.getWorld(partes[5]) : (WorldImpl) jugador.getWorld();
        if (mundo == null) throw new IllegalArgumentException("no world named " + partes[5]);
        Location desde = jugador.getLocation();
        Location hasta = new Location(mundo, Double.parseDouble(partes[2]), Double.parseDouble(partes[3]), Double.parseDouble(partes[4]), desde.getYaw(), desde.getPitch());
        jugador.location = hasta;
        PlayerMoveEvent evento = new PlayerMoveEvent(jugador, desde, hasta.clone());
        servidor.eventos.callEvent(evento);
        // A destination changed by a listener through setTo is not applied, while Paper moves the
        // player there.
        if (evento.isCancelled()) jugador.location = desde;
    }

    private void click(PlayerImpl jugador, String[] partes) {
        boolean derecho = partes[2].equals("right");
        Block bloque = partes.length > 5 ? bloque(partes, 3) : null;
        Action accion = bloque == null ? (derecho ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR)
                : (derecho ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK);
        servidor.eventos.callEvent(new PlayerInteractEvent(jugador, accion, bloque, EquipmentSlot.HAND));
    }

    private void romper(PlayerImpl jugador, Block bloque) {
        BlockBreakEvent evento = new BlockBreakEvent(bloque, jugador);
        servidor.eventos.callEvent(evento);
        // No items drop, whatever the event says, while Paper drops the block's items unless told
        // not to.
        if (!evento.isCancelled()) bloque.setType(Material.AIR);
        servidor.imprimir(bloque.toString());
    }

    private void cartel(PlayerImpl jugador, Block bloque, String lineas) {
        if (!bloque.getType().name().endsWith("_SIGN")) bloque.setType(Material.OAK_SIGN);
        List<Component> texto = new ArrayList<>();
        for (String l : Arrays.copyOf(lineas.split("\\|", -1), 4)) texto.add(Component.text(l == null ? "" : l));
        SignChangeEvent evento = new SignChangeEvent(bloque, jugador, texto);
        servidor.eventos.callEvent(evento);
        if (!evento.isCancelled()) {
            Sign cartel = (Sign) bloque.getState();
            for (int i = 0; i < 4; i++) cartel.getSide(Side.FRONT).line(i, evento.lines().get(i));
            cartel.update(true);
        }
        servidor.imprimir(bloque.toString());
    }

    private void golpear(EntityImpl atacante, LivingEntityImpl victima) {
        // Only the attack damage attribute counts, with no critical hits or attack cooldown, and
        // an attacker that is not living deals 1.
        double dano = atacante instanceof LivingEntity vivo ? vivo.getAttribute(Attribute.ATTACK_DAMAGE).getValue() : 1;
        servidor.danar(victima, atacante, dano);
    }

    private void aterrizar(Projectile proyectil, String[] partes) {
        ProjectileHitEvent evento = partes.length > 4
                ? new ProjectileHitEvent(proyectil, null, bloque(partes, 2), BlockFace.UP)
                : new ProjectileHitEvent(proyectil, entidad(partes[2]), null, null);
        servidor.eventos.callEvent(evento);
        // The projectile is removed even when the event is cancelled or it hit a block, while on
        // Paper arrows stay stuck in blocks.
        proyectil.remove();
    }

    private void explotar(EntityImpl entidad) {
        EntityExplodeEvent evento = new EntityExplodeEvent(entidad, entidad.getLocation());
        servidor.eventos.callEvent(evento);
        // Only the entity is removed: no blocks break and nothing is damaged, unlike a Paper
        // explosion.
        if (!evento.isCancelled()) {
            servidor.imprimir("[" + entidad.getWorld().getName() + "] explosion: " + entidad);
            entidad.remove();
        }
    }

    private void montar(EntityImpl jinete, Entity montura) {
        EntityMountEvent evento = new EntityMountEvent(jinete, montura);
        servidor.eventos.callEvent(evento);
        if (!evento.isCancelled()) {
            jinete.setVehicle(montura);
            servidor.imprimir("[" + jinete.getWorld().getName() + "] mount: " + jinete.getName() + " on " + montura);
        }
    }

    private void recoger(PlayerImpl jugador, ItemImpl item) {
        EntityPickupItemEvent evento = new EntityPickupItemEvent(jugador, item);
        servidor.eventos.callEvent(evento);
        if (!evento.isCancelled() && item.isValid()) {
            jugador.getInventory().addItem(item.getItemStack());
            // The item is removed whatever addItem leaves over, while Paper leaves a remainder
            // that does not fit lying on the ground.
            item.remove();
            jugador.recibir("pickup", item.getItemStack().toString());
        }
    }

    private void reaparecer(PlayerImpl jugador) {
        jugador.revivir();
        jugador.location = jugador.getWorld().getSpawnLocation();
        // A respawn location set by a listener is not applied, while Paper sends the player to the
        // event's location.
        servidor.eventos.callEvent(new PlayerRespawnEvent(jugador));
        jugador.recibir("respawn", jugador.getLocation().toString());
    }
}
