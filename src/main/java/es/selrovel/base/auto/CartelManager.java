/*
 * Holds every game sign by block location and wires the signs to server events and a repeating
 * task. start loads the saved signs, registers the listeners and schedules tick, which forwards to
 * each SignContext. stop undoes this and writes the file back, and it needs start to have run
 * first because it cancels the task handle that start stores.
 */
package es.selrovel.base.auto;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.juego.ITickable;
import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.ficheros.PyronixFile;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class CartelManager implements Listener, ITickable {

    /**
     * Prefix of every saved sign's key. saveFile appends a running index to it, so the keys read
     * sign-0, sign-1 and so on.
     */
    public static final String SIGN_CONFIG_PREFIX = "sign-";

    /**
     * Holds one context per block. Registering at a location that is already present replaces the
     * earlier context.
     */
    private final Map<Ubicacion.BlockLocation, SignContext> signs = new HashMap<>();
    private PyronixScheduler.PyronixTask task;

    public void start() {
        PyronixFile cartelesFile = RutasBase.CARTELES_FICHERO;
        cartelesFile.crearSiNoExiste();
        cartelesFile.parsear();

        cartelesFile.getElementoQueContenga(SIGN_CONFIG_PREFIX).forEach(elemento -> registerSignContext(new SignContext(elemento)));

        PyronixPlugin.registrarEventos(this);
        this.task = PyronixScheduler.runTaskTimer(0L, 200L, task -> tick());
    }

    public void stop() {
        PyronixPlugin.desregistrarEventos(this);
        this.task.cancel();
        saveFile();
    }

    private void saveFile() {
        PyronixFile file = RutasBase.CARTELES_FICHERO;
        int index = 0;
        // Deletes all saved sign elements, then writes the current ones renumbered from 0 in map
        // iteration order. After one of three signs is broken, the file holds only sign-0 and
        // sign-1.
        file.getElementoQueContenga(SIGN_CONFIG_PREFIX).forEach(file::borrarElemento);
        for (SignContext signContext : this.signs.values()) {
            file.agregarElemento(signContext.save(index));
            index++;
        }
        file.serializar();
    }

    private void registerSignContext(SignContext signContext) {
        this.signs.put(signContext.ubicacion, signContext);
    }

    @EventHandler
    public void onSignClicked(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // The event fires once per hand, so skipping the off hand keeps a single click from
        // joining the player twice.
        if (event.getHand() == EquipmentSlot.OFF_HAND) return;
        Block block = event.getClickedBlock();
        if (block == null) return;
        Location location = block.getLocation();
        SignContext signContext = get(location);
        if (signContext == null) return;
        signContext.onClick(event.getPlayer());
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        Location location = block.getLocation();
        Ubicacion.BlockLocation ubicacion = Ubicacion.BlockLocation.fromBukkit(location);
        // Every broken block is looked up, but only a registered sign triggers a save and the
        // removal of its game.
        SignContext context = this.signs.remove(ubicacion);
        if (context != null) {
            saveFile();
            context.partidaWrapper.ifPresent(partida -> PyronixPlugin.INSTANCE.partidaManager.remove(partida.ID));
        }
    }

    private SignContext get(Location location) {
        return this.signs.get(Ubicacion.BlockLocation.fromBukkit(location));
    }

    @EventHandler
    public void onSignChangeEvent(SignChangeEvent event) {
        if (!event.getPlayer().isOp()) return;
        Location location = event.getBlock().getLocation();
        // Deferred because the player's new text is not yet on the block while the event runs.
        // Only contexts that pass validation are registered.
        PyronixScheduler.runTaskLater(20L, task -> {
            SignContext signContext = new SignContext(Ubicacion.BlockLocation.fromBukkit(location));
            if (signContext.isCorrect()) {
                registerSignContext(signContext);
            }
        });
    }

    @Override
    public void tick() {
        this.signs.values().forEach(SignContext::tick);
    }

}
