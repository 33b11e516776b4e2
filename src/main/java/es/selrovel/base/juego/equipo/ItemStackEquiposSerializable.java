/*
 * Pairs a serialized item stack with a list of team colors. CODEC writes the stack through
 * ItemStackSerializable.CODEC and then the colors as an enum list, and it reads them back in that
 * order into the constructor.
 */
package es.selrovel.base.juego.equipo;

import es.selrovel.base.ItemStackSerializable;
import es.selrovel.util.serializable.codecs.ByteObjectCodec;
import es.selrovel.util.serializable.codecs.CodecHelper;
import es.selrovel.util.serializable.codecs.Codecs;

import java.util.List;

public class ItemStackEquiposSerializable {
    public static final ByteObjectCodec<ItemStackEquiposSerializable> CODEC = CodecHelper.composite(
            ItemStackSerializable.CODEC,
            obj -> obj.stackSerializable,
            Codecs.ofList(Codecs.ofEnum(EnumColor.class)),
            obj -> obj.equipos,
            ItemStackEquiposSerializable::new
    );
    private final ItemStackSerializable stackSerializable;
    /**
     * Kept as the list passed in, without a copy.
     */
    private final List<EnumColor> equipos;

    public ItemStackEquiposSerializable(ItemStackSerializable stackSerializable, List<EnumColor> equipos) {
        this.stackSerializable = stackSerializable;
        this.equipos = equipos;
    }
}
