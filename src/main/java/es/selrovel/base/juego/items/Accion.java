package es.selrovel.base.juego.items;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.items.contextos.ItemDamagePlayerContext;
import es.selrovel.base.juego.items.contextos.ItemExecutionContext;
import es.selrovel.base.juego.items.contextos.ItemHitContext;
import es.selrovel.base.juego.items.contextos.ItemLaunchContext;
import es.selrovel.base.juego.items.contextos.ItemUseContext;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.juego.partida.jugador.SimpleJugador;
import es.selrovel.util.EnumUtil;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.Valor;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Representa una acción que puede realizar un ítem. Una acción se define con los siguientes parámetros
 *
 * - cooldown: int - tiempo (en ticks) que el ítem no podrá volver a jugar esta acción si el cooldown no es 0
 * - materialExtras: lista de materiales que se añaden al inventario junto al ítem
 *
 * @param <J> Tipo principal de jugador
 * @param <P> Tipo principal de partida
 * @param <E> Tipo principal de equipo
 */
public abstract class Accion<J extends AbstractJugador<J, E, P>,
        E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> {

    /**
     * Parámetros de configuración de la Acción
     */
    protected Elemento args;
    protected List<Material> materialExtras;
    /**
     * One flag per Accion instance, shared by every execution that reaches testCooldown.
     */
    protected boolean inCooldown = false;
    private int cooldown = 0;

    /**
     * Inicializa la Acción con sus parámetros.
     * @param args Parámetros de configuración de la Acción.
     */
    public final void init(Elemento args) {
        this.args = args;
        // A missing cooldown key means 0 ticks.
        this.cooldown = args.getOrDefault("cooldown", 0).asInt();

        Valor materialesIds = args.get("materialExtras");
        if (materialesIds != null) {
            // Only set when materialExtras is configured; otherwise it stays null, and
            // onItemAddedToInventory then does nothing.
            this.materialExtras = materialesIds.asStringList().stream()
                    .map(id -> EnumUtil.valueOfSecure(Material.class, id))
                    .collect(Collectors.toCollection(ArrayList::new));
        }
        // Runs last, so subclasses can already read args, cooldown and materialExtras.
        this.onInit();
    }

    protected abstract void onInit();

    /**
     * Se llama cuando el ítem impacta.
     * @param contexto Contexto del impacto
     */
    public void onHit(ItemHitContext<J, E, P> contexto) {
    }

    /**
     * Comprueba si esta acción tiene cooldown y cuida si está o no activado. Luego, se llama a onCooldownTestSuccess.
     * El cooldown solo se aplica si el contexto lo indica con hasCooldown().
     * @param contexto Contexto de ejecución del ítem
     */
    public final void testCooldown(final ItemExecutionContext<J, E, P> contexto) {
        EstadoEjecuccion estado = contexto.estadoEjecuccion;
        // An execution already marked not to process neither starts a cooldown nor reaches
        // onCooldownTestSuccess.
        if(estado.isNoProcesar()) {
            return;
        }
        // Contexts without cooldown skip both the check and the flag, so they never block or get
        // blocked.
        if (contexto.hasCooldown()) {
            if (this.inCooldown) {
                estado.setNoProcesar(); // Marca la ejecución para que no se siga procesando
                return;
            }
            this.inCooldown = true;
            // The flag stays set until this task clears it; with cooldown 20, repeats are rejected
            // for 20 ticks.
            PyronixScheduler.runTaskLater(this.cooldown, task -> this.inCooldown = false);
        }

        this.onCooldownTestSuccess(contexto);
    }

    public abstract void onCooldownTestSuccess(final ItemExecutionContext<J, E, P> contexto);

    public void onPreCooldownTest(final ItemExecutionContext<J, E, P> contexto) {

    }

    public void setProjectileProperties(final ItemLaunchContext<J, E, P> contexto) {

    }

    public void onLaunch(final ItemLaunchContext<J, E, P> contexto) {

    }

    /**
     * Acción ejecutada cuando el item es usado.
     * @param contexto Context de ejecución del ítem
     */
    public void onUse(final ItemUseContext<J, E, P> contexto) {

    }

    public void onDamagePlayer(final ItemDamagePlayerContext<J, E, P> contexto) {

    }

    public void onItemAddedToInventory(Player player) {
        if (this.materialExtras == null) { return; }
        if (player == null) { return; }

        PlayerInventory inventory = player.getInventory();

        for (int i = 0; i < this.materialExtras.size(); i++) {
            Material material = this.materialExtras.get(i);

            // Extras fill consecutive slots from 9, just past the hotbar, replacing what is there;
            // three extras go to 9, 10 and 11.
            inventory.setItem(SimpleJugador.SLOTS_HOTBAR + i, new ItemStack(material));
        }
    }

}
