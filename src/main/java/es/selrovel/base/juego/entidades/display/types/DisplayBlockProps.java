/*
 * Block-display props that turn the configured display id into BlockData once, at construction.
 * The spawn consumer then applies that BlockData to each spawned BlockDisplay.
 */
package es.selrovel.base.juego.entidades.display.types;

import es.selrovel.base.juego.entidades.display.EnumDisplayEntityType;
import es.selrovel.base.juego.mapa.generadores.Generador;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.util.EnumUtil;

import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.BlockDisplay;

public class DisplayBlockProps extends DisplayEntityProps<BlockDisplay>{

    private BlockData blockDisplay;

    protected DisplayBlockProps(EnumDisplayEntityType type, Class<BlockDisplay> claseMojang, Elemento elemento, List<Generador.UbicacionTickeable> ubicaciones) {
        super(type, claseMojang, elemento, ubicaciones);
        // idDisplay is set by the superclass constructor from the displayEntity key. Without it,
        // blockDisplay stays null, which spawn never reaches because it returns early.
        if(idDisplay == null)
            return;
        blockDisplay = EnumUtil.valueOfSecure(Material.class, idDisplay).createBlockData();
    }

    @Override
    public Consumer<BlockDisplay> getConsumer() {
        return block ->
                block.setBlock(blockDisplay);
    }

}
