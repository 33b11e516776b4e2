package es.selrovel.base.juego.items;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.items.contextos.ItemContextHandler;
import es.selrovel.base.juego.items.contextos.ItemDamagePlayerContext;
import es.selrovel.base.juego.items.contextos.ItemExecutionContext;
import es.selrovel.base.juego.items.contextos.ItemHitContext;
import es.selrovel.base.juego.items.contextos.ItemLaunchContext;
import es.selrovel.base.juego.items.contextos.ItemUseContext;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistradorNameSpaceBase;
import es.selrovel.base.sonido.SonidoBase;
import es.selrovel.base.sonido.SonidoManager;
import es.selrovel.base.util.EntityUtil;
import es.selrovel.base.util.ItemStackUtil;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.PyronixFile;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.wrapper.Wrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrowableProjectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.persistence.PersistentDataType;

/**
 * Holds the item definitions for one match and handles its Bukkit events until reset unregisters
 * it.
 */
public class ItemManager<
    J extends AbstractJugador<J, E, P>,
    E extends AbstractEquipo<J, E, P>,
    P extends AbstractPartida<J, E, P>
    > implements Listener, IReseteable {

  /**
   * Keyed by item id; a repeated id from a later file overwrites the earlier definition.
   */
  private final Map<String, ItemPersonalizado> items = new HashMap<>();

  private final P partida;

  public final ItemContextHandler<J, E, P> contextHandler = new ItemContextHandler<>();

  public ItemManager(P partida) {
    this.partida = partida;

    // Items are loaded before the listener is registered, so handlers run against a filled map.
    this.cargarItems();

    PyronixPlugin.registrarEventos(this);

  }

  /**
   * Subclasses can add more files through incluirItems; ItemPersonalizado::of picks the subclass
   * from 'tipo'.
   */
  protected void cargarItems() {
    this.incluirItems(RutasBase.ITEMS_FICHERO, ItemPersonalizado::of);
  }

  protected void incluirItems(PyronixFile configItems, Function<Elemento, ItemPersonalizado> factory) {
    // The file must be parsed before its ids can be listed.
    configItems.parsear();
    List<String> idsItems = configItems.getIds();

    for (var idItem : idsItems) {
      this.items.put(idItem, factory.apply(configItems.getElemento(idItem)));
    }
  }

  /**
   * False when the player is not in this match or the id is unknown.
   */
  public boolean darItem(String id, Player player, int cantidad, int invIndex) {
    var jugadorOpt = this.partida.jugadorManager.get(player);

    if (jugadorOpt.isPresent()) {
      return this.darItem(id, jugadorOpt.get(), cantidad, invIndex);
    }
    return false;
  }

  public boolean darItem(String id, J jugador, int cantidad, int invIndex) {

    Wrapper<ItemPersonalizado> item = this.getItem(id);
    if (item.isPresent()) {
      this.darItem(item.get(), jugador, cantidad, invIndex);
      return true;
    }
    return false;
  }

  /**
   * <p>
   * Da un item al jugador con input cantidad.
   * </p>
   * <p>
   * Convierte automaticamente el ItemStack del ItemPersonalizado a un ItemStack
   * para dar al jugador en vez de con un objeto vanilla.
   * </p>
   *
   * @param itemObtenido
   * @param jugador
   * @param cantidad
   */
  private void darItem(ItemPersonalizado itemObtenido, J jugador, int cantidad, int invIndex) {
    // getItemStack returns a copy, so transforming it and setting its amount leave the template
    // untouched.
    var stackWrapper = Wrapper.of(itemObtenido.getItemStack());

    // Puede no cumplirse por varias razones
    if (itemObtenido.getAccion() instanceof IIntercambiable<?, ?, ?> intercambiable) {
      // The action is stored with wildcard types, so this cast is unchecked.
      @SuppressWarnings("unchecked")
      var intercambibleCasted = ((IIntercambiable<J, E, P>) intercambiable);

      intercambibleCasted.transformar(stackWrapper, itemObtenido, jugador);

      // Tagging happens after transformar, so it marks the final stack the wrapper holds.
      ItemStackUtil.setDataToItemStack(stackWrapper.get(),
          RegistradorNameSpaceBase.ITEMSTACK_TRANSFORMADO,
          PersistentDataType.BOOLEAN,
          true);
    }

    ItemStack stack = stackWrapper.get();

    // The amount is set after transformation and overrides any amount the transformed stack had.
    stack.setAmount(cantidad);

    Player player = jugador.getMinecraftPlayer();

    PlayerInventory inv = player.getInventory();

    // A negative index means the first free slot; whatever addItem cannot fit is not given.
    if (invIndex >= 0) {
      inv.setItem(invIndex, stack);
    } else {
      inv.addItem(stack);
    }

    itemObtenido.getAccion().onItemAddedToInventory(player);

    // Runs after the stack is in the inventory so the player's state reflects it.
    jugador.actualizarInv(this);
  }

  private void darItem(ItemPersonalizado itemObtenido, J jugador, int cantidad) {
    this.darItem(itemObtenido, jugador, cantidad, -1);
  }

  /**
   *
   * <p>
   * Da un arma al jugador utilizando el id con la cantidad de munición
   * requerida.
   * </p>
   *
   * @param id
   * @param player
   * @param cantidad
   * @return
   */
  public boolean darItemMinecraftPlayer(String id, Player player, int cantidad) {
    return this.darItem(id, player, cantidad, -1);
  }

  /**
   * <p>
   * Da un arma al jugador con la cantidad de munición requerida de manera segura
   * y directa.
   * </p>
   * <p>
   * Se debería usar si se tiene el jugador obtenido mediante su objeto
   * respectivo {@link AbstractJugador}
   * </p>
   *
   * @param id
   * @param jugador
   * @param cantidad
   * @return
   */
  public boolean darItem(String id, J jugador, int cantidad) {
    return this.darItem(id, jugador, cantidad, -1);
  }

  /**
   * <p>
   * Da un item al jugador con input cantidad.
   * </p>
   * <p>
   * El jugador no está definido correctamente con la clase {@link AbstractJugador}
   * <br>
   * Puede fallar si el jugador no es castable y casteable a la clase de jugador
   * que se usa
   * </p>
   *
   * @param itemID   Id del arma a obtener
   * @param jugador  Jugador el cual recibe el arma
   * @param cantidad Cantidad a dar
   * @return True si se le puede dar el arma.
   */
  public boolean darItemInsecure(String itemID, AbstractJugador<?, ?, ?> jugador, int cantidad) {
    return this.darItem(itemID, CastUtil.cast(jugador), cantidad);
  }

  /**
   * <p>
   * Obtiene un item por la ID
   * </p>
   * <p>
   * Si es null, el item no existe.
   * </p>
   *
   * @param id Id del item.
   *
   * @return El item
   */
  public Wrapper<ItemPersonalizado> getItem(String id) {
    // Empty when the id is unknown.
    return Wrapper.of(this.items.get(id));
  }

  public Wrapper<String> getItemIdFromNBT(ItemStack stack) {
    return Wrapper.of(ItemStackUtil.getDataFromItemStack(stack,
        RegistradorNameSpaceBase.ITEM_PERSONALIZADO,
        PersistentDataType.STRING));
  }

  /**
   * <p>
   * Obtiene la ID de TODOS los items
   * </p>
   *
   * @return Set de id con todos los items para dar al jugador
   */
  public Set<String> getIds() {

    // A live view of the map's keys, not a copy.
    return this.items.keySet();

  }

  @EventHandler
  public void onInteractEvent(PlayerInteractEvent event) {

    Action accion = event.getAction();

    // Bukkit fires interact once per hand; ignoring the off hand handles each click once.
    if (event.getHand() == EquipmentSlot.OFF_HAND) {
      return;
    }

    // Items do nothing until the match has reached INICIADA.
    if (!this.partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIADA)) {
      return;
    }

    // PHYSICAL interactions such as stepping on plates are not item uses.
    if (accion == Action.PHYSICAL) {
      return;
    }

    Player player = event.getPlayer();

    ItemStack itemEnMano = player.getInventory().getItemInMainHand();

    this.partida.jugadorManager.get(player).ifPresent(jugador -> {

      ItemUseContext.EnumUseType useType = ItemUseContext.EnumUseType.fromBukkitType(accion);

      // The flag swallows exactly one left click and is then cleared.
      if (jugador.hasIgnoreLeftInteraction() && useType == ItemUseContext.EnumUseType.LEFT) {
        jugador.setIgnoreLeftInteraction(false);
        return;
      }

      String itemId = this.getItemIdFromNBT(itemEnMano).get();

      if (itemId == null) {
        return;
      }

      ItemPersonalizado personalizado = this.getItem(itemId).get();

      if (personalizado == null) {
        return;
      }

      ItemExecutionContext<J, E, P> contexto;

      // Throwable items get a launch context; every other item gets a use context.
      if (personalizado instanceof ItemPersonalizadoLanzable) {
        contexto = new ItemLaunchContext<>(this, jugador, itemId, useType);
      } else {
        contexto = new ItemUseContext<>(this, jugador, itemId, useType);
      }

      contexto.itemStackInvJugador.set(itemEnMano);

      contexto.dispatch();

    });

  }

  @EventHandler
  public void projectileHitEvent(ProjectileHitEvent event) {

    Projectile proyectil = event.getEntity();

    // Only throwable projectiles carry an item stack with the item id; other projectiles are
    // ignored.
    if (proyectil instanceof ThrowableProjectile proyectilLanzable) {

      ItemStack item = proyectilLanzable.getItem();

      this.partida.jugadorManager.get(EntityUtil.getShooter(proyectil).getUniqueId()).ifPresent(jugador -> {

        ItemUseContext.EnumUseType useType = EntityUtil.getEntityUseType(item);

        // Projectiles whose item maps to no use type are ignored.
        if (useType == null) {
          return;
        }

        this.getItemIdFromNBT(item).ifPresent(itemId -> {

          Entity hitEntity = event.getHitEntity();
          Block hitBlock = event.getHitBlock();

          ItemHitContext<J, E, P> contexto;

          // An entity hit takes precedence; otherwise the block and its face describe the hit.
          if (hitEntity != null) {
            contexto = new ItemHitContext<>(this, jugador, itemId, useType, proyectil, hitEntity);
          } else {
            contexto = new ItemHitContext<>(this, jugador, itemId, useType, proyectil, hitBlock,
                event.getHitBlockFace());
          }

          contexto.itemStackInvJugador.set(item);
          contexto.dispatch();

        });

      });

    }

  }

  @EventHandler
  public void onDamagePlayerEvent(EntityDamageByEntityEvent event) {

    var optJugador = this.partida.jugadorManager.get(event.getDamager());
    var optDanado = this.partida.jugadorManager.get(event.getEntity());

    // Only a match player hitting another match player of this match.
    if (optJugador.isEmpty() || optDanado.isEmpty()) {
      return;
    }

    J jugador = optJugador.get();

    ItemStack itemEnMano = jugador.getMinecraftPlayer().getInventory().getItemInMainHand();

    // Hits with anything but a custom item in the main hand are left alone.
    this.getItemIdFromNBT(itemEnMano).ifPresent(itemId -> {

      ItemDamagePlayerContext<J, E, P> contexto = new ItemDamagePlayerContext<>(jugador, itemId, optDanado.get());

      contexto.itemStackInvJugador.set(itemEnMano);
      contexto.dispatch();

    });

  }

  @EventHandler
  public void onItemPickUpEvent(EntityPickupItemEvent event) {

    var entidad = event.getEntity();

    var clase = Player.class;

    // Non-players and, below, items with no id or one missing from this match's list keep the
    // normal pickup.
    if (entidad == null || !clase.isInstance(entidad)) {
      return;
    }

    Player player = clase.cast(entidad);

    var optJugador = this.partida.jugadorManager.get(player);

    if (optJugador.isEmpty()) {
      return;
    }

    J jugador = optJugador.get();

    ItemStack stackSuelo = event.getItem().getItemStack();

    Wrapper<String> optItemId = this.getItemIdFromNBT(stackSuelo);

    if (optItemId.isEmpty()) {
      return;
    }

    String itemIDSuelo = optItemId.get();

    // El personalizado del suelo debe estar en la lista de la partida para que no haya problemas
    ItemPersonalizado itemSueloPersonalizado = this.getItem(itemIDSuelo).get();

    if (itemSueloPersonalizado == null) {
      return;
    }

    // Obtenemos el item del inventario que coincide con el item del suelo
    ItemPersonalizado itemInv = jugador.getItem(itemIDSuelo).get();

    // La cantidad de items en el inventario
    // Si no tiene el item en su inventario, pues cantidad es 0
    int cantidadItemInv = itemInv == null ? 0 : itemInv.getCantidad();

    // Si no podemos añadir más items entonces no recoger
    if (!jugador.itemCanEnterInv(itemInv)) {
      event.setCancelled(true);
      return;
    }

    // With maxStack 16, 10 held and 8 on the ground: faltaCantidad is 6, the player gets 6 and 2
    // stay on the ground. With 4 on the ground, all 4 are given.
    if (cantidadItemInv < itemSueloPersonalizado.maxStack) {

      int cantidadSuelo = stackSuelo.getAmount();

      int faltaCantidad = itemSueloPersonalizado.maxStack - cantidadItemInv;

      if (cantidadSuelo > faltaCantidad) {

        stackSuelo.setAmount(cantidadSuelo - faltaCantidad);

        this.darItem(itemSueloPersonalizado, jugador, faltaCantidad);

      } else {

        stackSuelo.setAmount(0);

        this.darItem(itemSueloPersonalizado, jugador, cantidadSuelo);

      }

      SonidoManager.playWorld(player.getLocation(),
          SonidoBase.ofVanilla(Sound.ENTITY_ITEM_PICKUP),
          SoundCategory.PLAYERS,
          0.2f,
          2f);

      // Writes the reduced amount back so the ground entity shows the remainder.
      event.getItem().setItemStack(stackSuelo);

    }

    // The normal pickup is always cancelled for custom items; they enter the inventory only
    // through darItem.
    event.setCancelled(true);

  }

  @Override
  public boolean reset(AbstractPartida<?, ?, ?> partida) {

    // Unregisters the listeners so this manager stops receiving events after the match resets.
    PyronixPlugin.desregistrarEventos(this);

    return false;
  }

}
