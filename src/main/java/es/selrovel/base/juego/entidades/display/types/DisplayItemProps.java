/*
 * Item-display props that build one ItemStack from the configured material and custom model data.
 * Each spawned ItemDisplay receives that stack with the FIXED display transform.
 */
package es.selrovel.base.juego.entidades.display.types;

import es.selrovel.base.juego.entidades.display.EnumDisplayEntityType;
import es.selrovel.base.juego.mapa.generadores.Generador;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.util.EnumUtil;

import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DisplayItemProps extends DisplayEntityProps<ItemDisplay> {

    private ItemStack stackDisplay;

    public DisplayItemProps(EnumDisplayEntityType type, Class<ItemDisplay> claseMojang, Elemento elemento, List<Generador.UbicacionTickeable> ubicaciones) {
        super(type, claseMojang, elemento, ubicaciones);
        // Without a display id no stack is built; spawn returns before the consumer would use it.
        if(idDisplay == null)
            return;
        stackDisplay = ItemStack.of(EnumUtil.valueOfSecure(Material.class, idDisplay));
        ItemMeta meta = stackDisplay.getItemMeta();
        // Model data comes from displayEntityModelData, defaulting to 0. The meta is taken,
        // changed and set back so that the change reaches the stack.
        meta.setCustomModelData(elemento.getOrDefault("displayEntityModelData", 0).asInt());
        stackDisplay.setItemMeta(meta);
    }

    @Override
    public Consumer<ItemDisplay> getConsumer() {
        return display -> {
            display.setItemStack(stackDisplay);
            display.setItemDisplayTransform(ItemDisplay.ItemDisplayTransform.FIXED);
        };
    }



}
