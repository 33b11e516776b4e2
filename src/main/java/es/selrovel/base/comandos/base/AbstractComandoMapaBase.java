/*
 * Base for the map administration command, limited to operator players. onCommand takes the first
 * argument as the sub-command and hands the rest to a parser. The parser first offers the call to
 * the subclass hook, then handles crear, tp, borrar, guardar, editor, reset and sustituirTodo on a
 * configuration object that the subclass builds for the named map. Tab completion combines
 * built-in sub-command, map-folder and material suggestions with the subclass's own. Helpers let
 * subclasses give custom items and spawn registered custom entities.
 */
package es.selrovel.base.comandos.base;

import es.selrovel.base.comandos.AbstractComandoAvanzado;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.entidades.EntityManager;
import es.selrovel.base.juego.entidades.PropiedadesEntidadPersonalizadaBase;
import es.selrovel.base.juego.items.ItemManager;
import es.selrovel.base.juego.mapa.AbstractConfiguracionMapa;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.util.EnumUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public abstract class AbstractComandoMapaBase extends AbstractComandoAvanzado {
    /**
     * Return true when the sub-command was fully handled, and the built-in branches are then
     * skipped. It runs before the map-name check, so it also sees calls with nothing after the
     * sub-command.
     */
    public abstract boolean onMapaCommandExtra(CommandSender sender, String subComando, String label, List<String> args);

    /**
     * May return null, which adds nothing to the suggestions.
     */
    public abstract Collection<String> onAutoCompleteMapa(CommandSender sender, String subComando, String label, String[] args);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Command blocks, non-op senders and the console are refused with a message. Returning
        // true means Bukkit prints no usage text.
        if (isCommandBlock(sender)) {
            return true;
        }
        if (!isOP(sender)) {
            return true;
        }
        if (!isPlayer(sender)) {
            return true;
        }

        // A length of 0 means not even a sub-command was typed. The message is shared with the
        // parser's check for a missing map name.
        if (args.length == 0) {
            enviarMensaje("Necesitas especificar el nombre del mapa.", sender);
            return true;
        }

        String subComando = args[0];
        List<String> argumentos = quitarPrimerArgumento(args);
        parserSubComandos((Player) sender, subComando, label, argumentos);
        return true;
    }

    private void parserSubComandos(Player sender, String subComando, String label, List<String> args) {
        if (onMapaCommandExtra(sender, subComando, label, args)) {
            return;
        }

        if (args.isEmpty()) {
            enviarMensaje("Necesitas especificar el nombre del mapa.", sender);
            return;
        }
        String nomreMapa = args.getFirst();
        if (subComando.equals("crear")) {
            if (AbstractMapa.existeMapa(nomreMapa)) {
                enviarMensaje(String.format("<red>El mapa %s ya existe", nomreMapa), sender);
                return;
            }
            // Seven arguments are needed: the name plus six coordinates. For /mapa crear arena 0
            // 64 0 10 70 10, offsets 1 and 4 are the positions of each corner's x value (0 and 10)
            // in args, and both corners use the sender's world.
            if (args.size() < 7) {
                enviarMensaje("<red>Uso del Subcomando: /mapa crear nombre x y z x2 y2 z2", sender);
                return;
            }
            Location esquina1 = Ubicacion.getLocation(sender.getWorld(), 1, args);
            Location esquina2 = Ubicacion.getLocation(sender.getWorld(), 4, args);
            invocarConfiguracionMapa(nomreMapa).crear(esquina1, esquina2);
            enviarMensaje(String.format("<green>Mapa %s creado con exito!", nomreMapa), sender);
        }
        // crear has no return, so after creation this existence check runs and the later branches
        // are compared; none of them match crear.
        if (!AbstractMapa.existeMapa(nomreMapa)) {
            enviarMensaje(String.format("<red>El mapa %s no existe.", nomreMapa), sender);
            return;
        }
        // The configuration is built once per call through the subclass factory and is used by
        // every remaining branch.
        AbstractConfiguracionMapa config = invocarConfiguracionMapa(nomreMapa);
        if (subComando.equals("tp")) {
            config.tpJugador(sender);
            return;
        }

        if (subComando.equals("borrar")) {
            config.borrar();
            sender.sendMessage(ChatFormat.format(String.format("<green>Mapa %s borrado con exito!", nomreMapa)));
            return;
        }

        if (subComando.equals("guardar")) {
            // Saving only works in editor mode, which is entered with the editor sub-command.
            if (!config.isModoEditorEnabled()) {
                enviarMensaje("<red>El mapa tiene que estar en modo edicion primero usa /mapa editor nombre", sender);
                return;
            }
            config.guardar(sender);
            enviarMensaje(String.format("<green>Mapa %s guardado con exito", nomreMapa), sender);
        }

        if (subComando.equals("editor")) {
            config.modoEditor(sender);
            return;
        }

        if (subComando.equals("reset")) {
            if (!config.isReseteable()) {
                enviarMensaje("<red>Lo sentimos los Mapas de este Plugin no son reseteables!", sender);
                return;
            }
            config.reset();
            enviarMensaje(String.format("<green>Mapa %s reseteado con exito", nomreMapa), sender);
        }

        if (subComando.equals("sustituirTodo")) {
            if (!config.isReseteable()) {
                enviarMensaje("<red>Lo sentimos los Mapas de este Plugin no son reseteables por lo tanto tampoco se puede sustituir sus bloques!", sender);
                return;
            }
            // Up to four materials follow the map name, each parsed by EnumUtil.valueOfSecure, and
            // any that is not typed is passed as null. For /mapa sustituirTodo arena stone, only
            // argNormal is set.
            Material argNormal = args.size() > 1 ? EnumUtil.valueOfSecure(Material.class, args.get(1)) : null;
            Material argLosa = args.size() > 2 ? EnumUtil.valueOfSecure(Material.class, args.get(2)) : null;
            Material argEscalera = args.size() > 3 ? EnumUtil.valueOfSecure(Material.class, args.get(3)) : null;
            Material argMuro = args.size() > 4 ? EnumUtil.valueOfSecure(Material.class, args.get(4)) : null;
            config.sustituteALl(argNormal, argLosa, argEscalera, argMuro);
        }
    }

    @Override
    public List<String> autoCompletarComando(CommandSender sender, Command command, String label, String[] args) {
        String subComando = args.length > 0 ? args[0] : "";
        List<String> autoCompletar = new ArrayList<>();

        // args.length is the position being completed: 1 lists the built-in sub-commands, 2 lists
        // map folder names except after crear, give or summon, and 3 to 6 list every lowercased
        // Material name for sustituirTodo.
        List<String> autoCompletarBasico = switch (args.length) {
            case 1 -> List.of("tp", "crear", "editor", "guardar", "reset", "borrar", "sustituirTodo");
            case 2 -> {
                if (subComando.equals("crear")) {
                    yield List.of();
                }
                if (subComando.equals("give")) {
                    yield List.of();
                }
                if (subComando.equals("summon")) {
                    yield List.of();
                }

                // File.list returns null when the path is not a directory or cannot be read, which
                // yields no suggestions.
                String[] carpetasMapas = RutasBase.MAPAS.toFile().list();
                yield carpetasMapas == null ? List.of() : List.of(carpetasMapas);
            }
            case 3, 4, 5, 6 -> subComando.equals("sustituirTodo") ?
                    Stream.of(Material.values()).map(material -> material.toString().toLowerCase()).collect(Collectors.toCollection(ArrayList::new)) :
                    List.of();
            default -> List.of();
        };

        autoCompletar.addAll(autoCompletarBasico);

        // Coordinate suggestions for crear are added on top of the basic list, only when the
        // sender is a player, because the helper needs a Player.
        if (subComando.equals("crear") && isPlayer(sender, false)) {
            autoCompletar.addAll(autoCompletarCoordenadas((Player) sender, 3, args.length, 8));
        }

        Collection<String> autoCompletadoExtra = onAutoCompleteMapa(sender, subComando, label, args);
        if (autoCompletadoExtra != null) {
            autoCompletar.addAll(autoCompletadoExtra);
        }

        return autoCompletar;
    }

    public abstract AbstractConfiguracionMapa invocarConfiguracionMapa(String nombreMapa);

    public abstract AbstractMapa<?, ?, ?, ?> invocarMapa(String nombreMapa);

    private List<String> quitarPrimerArgumento(String... args) {
        // The array is copied into an ArrayList because the immutable List.of result would throw
        // on removeFirst.
        List<String> argumentos = new ArrayList<>(List.of(args));
        if (!argumentos.isEmpty()) {
            argumentos.removeFirst();
        }
        return argumentos;
    }

    /**
     * A null manager makes this a silent no-op. The item goes to aDar when it is non-null and
     * valid, otherwise to the sender, which must then be a Player. The boolean from
     * darItemMinecraftPlayer picks the success message or the unknown-item message.
     */
    protected final <I extends ItemManager<?, ?, ?>> void darItem(I itemManager, CommandSender sender, String id, int cantidad, Player aDar) {
        if (itemManager == null) {
            return;
        }
        Player player;
        if (aDar != null && aDar.isValid()) {
            player = aDar;
        } else {
            player = (Player) sender;
        }

        boolean dado = itemManager.darItemMinecraftPlayer(id, player, cantidad);
        if (dado) {
            enviarMensaje(String.format("<gold>Se dio a <green>%s <red>%s x %s", player.getName(), id, cantidad), sender);
        } else {
            enviarMensaje(String.format("<red>El item %s no existe", id), sender);
        }
    }

    /**
     * Only players can summon, because the entity spawns at their location. The props are looked
     * up by ID in the game's entity manager, and the spawned entity is then registered with that
     * same manager.
     */
    protected final void summonCustomEntity(AbstractPartida<?, ?, ?> partida, CommandSender sender, String id) {
        if (!isPlayer(sender)) {
            enviarMensaje("<red>Este comando esta bloqueado a solo Jugadores", sender);
            return;
        }
        Player player = (Player) sender;
        EntityManager<?> entityManager = partida.componentSystem.get(RegistrosBase.COMPONENTES.ENTITY_MANAGER);
        PropiedadesEntidadPersonalizadaBase props = entityManager.getProps(id).get();
        if (props == null) {
            enviarMensaje(String.format("<red>La entidad %s no existe", id), sender);
            return;
        }
        Entity entity = props.spawn(partida, player.getLocation());
        entityManager.createEntityCustom(entity, props);
        enviarMensaje(String.format("<gold> Se genero a <green>%s <gold>correctamente, ademas se registro al manager de la partida", id), sender);
    }
}
