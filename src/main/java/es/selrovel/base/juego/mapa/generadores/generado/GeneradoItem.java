/*
 * Drops a stack of a custom item as an item entity at the centre of a block. The factory
 * constructs the object and runs init, whose base logic calls generar. generar takes the item's
 * stack, sets its amount to cantidad, drops it in the location's world and makes it never despawn
 * by age.
 */
package es.selrovel.base.juego.mapa.generadores.generado;

import es.selrovel.base.juego.items.ItemPersonalizado;
import es.selrovel.base.util.Ubicacion;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Un lugar que conoce el tipo de item, posición y cantidad y genera.
 */
public class GeneradoItem extends GeneradoEntidadBase {
    public static GeneradoItem of (Ubicacion.BlockLocation location, ItemPersonalizado item, int cantidad) {
        var generadoEntidad = new GeneradoItem (location, item, cantidad);
        generadoEntidad.init();
        return generadoEntidad;
    }

    private final ItemPersonalizado item;
    private final int cantidad;



    private GeneradoItem (Ubicacion.BlockLocation location, ItemPersonalizado item, int cantidad) {
        super (location);
        this.item = item;
        this.cantidad = cantidad;
    }

    @Override
    protected Entity generar () {
        World world = location.getWorld ();
        ItemStack itemStack = item.getItemStack ();
        // cantidad replaces whatever amount the stack had, so cantidad 16 drops a stack of 16.
        itemStack.setAmount (cantidad);
        final Item itemEntity = world.dropItem (location, itemStack);
        itemEntity.setUnlimitedLifetime (true);

        return itemEntity;
    }


}
