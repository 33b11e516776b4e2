/*
 * A throwable variant of the custom item, chosen when the config's tipo is LANZABLE. It adds a
 * projectile material and model data, each defaulting to the held item's own. It builds projectile
 * stacks tagged with the item id, so ItemManager's hit handler can trace a landed projectile back
 * to this item.
 */
package es.selrovel.base.juego.items;

import es.selrovel.util.ficheros.Elemento;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemPersonalizadoLanzable extends ItemPersonalizado {

  public final Material materialProyectil;
  public final int proyectilCustomModelData;

  private final String id;

  protected ItemPersonalizadoLanzable(Elemento config) {
    super(config);

    this.materialProyectil = config.getOrDefault("proyectilMaterial", this.material).asEnum(Material.class);
    this.proyectilCustomModelData = config.getOrDefault("proyectilCustomModelData", this.customModelData).asInt();
    this.id = config.id;

  }

  public ItemStack getItemStackProyectil(Material tipo, int cusomModelData) {

    ItemStack stack = ItemStack.of(tipo);

    ItemMeta meta = stack.getItemMeta();

    meta.setCustomModelData(cusomModelData);

    this.setDatosContainer(meta, this.id);

    stack.setItemMeta(meta);

    return stack;
  }

  public ItemStack getItemStackProyectil() {
    return this.getItemStackProyectil(this.materialProyectil, this.proyectilCustomModelData);
  }

}
