/*
 * Base for the behaviour attached to a custom item, typed by the match's player, team and match
 * classes. init reads the item's config once and then hands over to the subclass through onInit.
 * testCooldown gates each run through a cooldown flag on this instance before calling
 * onCooldownTestSuccess. The other hooks do nothing unless a subclass overrides them.
 */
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
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class AccionItem<
    J extends AbstractJugador<J, E, P>,
    E extends AbstractEquipo<J, E, P>,
    P extends AbstractPartida<J, E, P>
    > {

  /**
   * Read-only view of the item's action-arguments section, set by init and null until then.
   */
  protected Elemento args;
  protected Elemento globalItemConfig;

  protected List<Material> materialExtras;

  protected boolean inCooldown = false;

  /**
   * Delay passed to the scheduler when a cooldown starts; it is 0 when the args have no cooldown
   * key.
   */
  private int cooldown = 0;

  public final void init(Elemento globalItemConfig) {
    this.args = globalItemConfig.get(RegistrosBase.KEYS.ACTIONS_ARGS.key).asUnmodifiableElemento();
    this.globalItemConfig = globalItemConfig;
    this.cooldown = args.getOrDefault("cooldown", 0).asInt();

    Valor materialesIds = args.get("materialExtras");

    // Stays null when the key is absent, which makes onItemAddedToInventory return at once.
    if (materialesIds != null) {

      this.materialExtras = materialesIds.asStringList()

          .stream()
          .map(id -> EnumUtil.valueOfSecure(Material.class, id))
          .collect(Collectors.toCollection(ArrayList::new));

    }

    this.onInit();
  }

  protected abstract void onInit();

  public void onHit(ItemHitContext<J, E, P> contexto) {

  }

  public final void testCooldown(ItemExecutionContext<J, E, P> contexto) {

    var estado = contexto.estadoEjecuccion;

    if (estado.isNoProcesar()) {
      return;
    }

    // A run without a cooldown never touches the flag and goes straight to the success hook.
    if (contexto.hasCooldown()) {

      // While the flag is up, the run is marked not to be processed and onCooldownTestSuccess is
      // skipped.
      if (inCooldown) {
        estado.setNoProcesar();
        return;
      }

      inCooldown = true;
      // The flag only drops when this delayed task runs, so at most one run per cooldown window
      // gets through on this instance.
      PyronixScheduler.runTaskLater(cooldown, task -> {
        this.inCooldown = false;
      });

    }

    this.onCooldownTestSuccess(contexto);

  }

  public abstract void onCooldownTestSuccess(ItemExecutionContext<J, E, P> contexto);

  public void onPreCooldownTest(ItemExecutionContext<J, E, P> contexto) {

  }

  public void setProjectileProperties(ItemLaunchContext<J, E, P> contexto) {

  }

  public void onLaunch(ItemLaunchContext<J, E, P> launchContext) {

  }

  public void onUse(ItemUseContext<J, E, P> useContext) {

  }

  public void onDamagePlayer(ItemDamagePlayerContext<J, E, P> damageContext) {

  }

  public void onItemAddedToInventory(Player player) {

    if (this.materialExtras == null) {
      return;
    }

    if (player == null) {
      return;
    }

    PlayerInventory inventory = player.getInventory();

    // Extras fill consecutive slots starting at SLOTS_HOTBAR and replace whatever was there; two
    // materials land in SLOTS_HOTBAR and SLOTS_HOTBAR + 1.
    for (int i = 0; i < this.materialExtras.size(); i++) {
      Material material = this.materialExtras.get(i);
      inventory.setItem(SimpleJugador.SLOTS_HOTBAR + i, new ItemStack(material));
    }

  }

}
