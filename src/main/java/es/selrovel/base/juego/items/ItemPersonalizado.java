/*
 * Builds a custom item template from one config entry and carries the action that gives the item
 * its behaviour. of picks the class from the tipo key. The constructor checks the material,
 * assembles a stack with model data, title, id tag and stack limit, and then resolves and
 * initialises the action. Templates hand out copies of their stack, clones resolve their action
 * again, and equality and hashing go by id alone.
 */
package es.selrovel.base.juego.items;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.registros.RegistradorNameSpaceBase;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.util.ItemStackUtil;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.Valor;

import io.papermc.paper.datacomponent.DataComponentTypes;
import io.papermc.paper.datacomponent.item.ItemAttributeModifiers;

import java.util.function.Function;

import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ItemPersonalizado implements Cloneable {

  private enum EnumTipo {
    USABLE,
    LANZABLE,
    NINGUNO;
  }

  public static ItemPersonalizado of(Elemento config) {

    // A missing tipo falls back to NINGUNO, so USABLE and NINGUNO both build the base class.
    Valor tipo = config.getOrDefault("tipo", EnumTipo.NINGUNO);

    ItemPersonalizado personalizado;

    switch (tipo.asEnum(EnumTipo.class)) {

      case LANZABLE:
        personalizado = of(config, ItemPersonalizadoLanzable::new);
        break;

      default:
        personalizado = of(config, ItemPersonalizado::new);
        break;

    }

    return personalizado;
  }

  public static <T extends ItemPersonalizado> T of(Elemento config, Function<Elemento, T> factory) {
    return factory.apply(config);
  }

  /**
   * Count held, starting at 0 and kept apart from the stack's own amount.
   */
  private int cantidad = 0;

  protected final Material material;

  protected final int customModelData;

  private final ItemStack stack;
  public final String id;

  private final String idAccion;

  public final int maxStack;

  protected final Elemento globalConfig;

  private AccionItem<?, ?, ?> accion;

  protected ItemPersonalizado(Elemento config) {
    this.id = config.id;
    this.globalConfig = config;

    Valor idMaterial = config.get("material");

    // Both checks throw with the item's id in the message; ItemManager.incluirItems does not catch
    // them, so one bad entry stops the whole load.
    if (idMaterial == null) {
      throw new IllegalStateException("Item with Id %s has no 'material' category in its config".formatted(this.id));
    }

    this.material = idMaterial.asEnum(Material.class);

    if (this.material == null) {
      throw new IllegalStateException(
          "Item with Id %s has null Material, The %s material does not exit".formatted(this.id, idMaterial.asString()));
    }

    this.customModelData = config.get("customModelData").asInt();

    this.maxStack = config.get("maxStack").asInt();

    this.stack = new ItemStack(this.material);

    ItemMeta meta = this.stack.getItemMeta();

    meta.setCustomModelData(this.customModelData);

    meta.displayName(ChatFormat
        .format(config.get("titulo").asString(), false)
        .decoration(TextDecoration.ITALIC, false));

    // ItemManager reads this id tag back to map a stack in hand, a thrown projectile or a
    // picked-up stack to this item.
    this.setDatosContainer(meta, this.id);

    this.stack.setItemMeta(meta);

    // Besides setting the stack's own limit, maxStack caps pickups in ItemManager at maxStack
    // minus the count already held.
    this.stack.setData(DataComponentTypes.MAX_STACK_SIZE, this.maxStack);

    boolean disableInteractionRange = config.getOrDefault("disableInteractionRange", false).asBoolean();

    if (disableInteractionRange) {

      // Lowers the entity interaction range by 10 while the item is held in the main hand.
      this.stack.setData(DataComponentTypes.ATTRIBUTE_MODIFIERS,
          ItemAttributeModifiers.itemAttributes()
              .addModifier(Attribute.ENTITY_INTERACTION_RANGE,
                  new AttributeModifier(
                      PyronixPlugin.generateKey("interaction_entity"),
                      -10,
                      AttributeModifier.Operation.ADD_NUMBER,
                      EquipmentSlotGroup.MAINHAND)));

    }

    this.idAccion = config.get("accion").asString();

    // The template's own action, initialised like each clone's, serves darItem.
    this.asignarAccion();
  }

  /**
   * The registry lookup must yield an action; init then reads this item's config, so the action's
   * args and cooldown come from this entry.
   */
  protected void asignarAccion() {
    this.accion = RegistrosBase.ACCIONES_ITEMS.get(this.idAccion).get();
    this.accion.init(this.globalConfig);
  }

  public AccionItem<?, ?, ?> getAccion() {
    return this.accion;
  }

  protected void setDatosContainer(ItemMeta meta, String id) {
    ItemStackUtil.setDataToItemStack(meta, RegistradorNameSpaceBase.ITEM_PERSONALIZADO, PersistentDataType.STRING, id);
  }

  /**
   * Returns a copy, so callers can change the amount or meta without touching the template.
   */
  public ItemStack getItemStack() {
    return this.stack.clone();
  }

  public void setCantidad(int cantidad) {
    this.cantidad = cantidad;
  }

  /**
   * With 3 held, sumarCantidad(2) leaves 5; a negative argument subtracts, and nothing stops the
   * count going below zero.
   */
  public void sumarCantidad(int cantidad) {
    this.setCantidad(this.getCantidad() + cantidad);
  }

  public int getCantidad() {
    return this.cantidad;
  }

  @Override
  public String toString() {
    return "Id: " + id;
  }

  @Override
  public boolean equals(Object obj) {

    if (obj == this) {
      return true;
    }

    // A subclass instance and a base instance with the same id compare equal.
    if (obj instanceof ItemPersonalizado otroItem) {
      return otroItem.id.equals(id);
    }

    return false;
  }

  @Override
  public int hashCode() {
    // By id alone, like equals.
    return id.hashCode();
  }

  @Override
  public ItemPersonalizado clone() {
    try {
      // The field copy is shallow, so the clone shares the template's stack and config; only the
      // action is fetched and initialised again below.
      ItemPersonalizado itemClonado = (ItemPersonalizado) super.clone();

      itemClonado.asignarAccion();

      return itemClonado;
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }

    return null;
  }
}
