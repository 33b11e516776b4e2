/*
 * Contract for one block-data property: serializar appends its fields to a line, deserializar
 * reads getParametersNumber fields back, and copyFrom transfers the property. The default Seguro
 * methods take plain BlockData and narrow it with getTargetClass, so a manager can run every
 * handler over any block.
 */
package es.selrovel.base.juego.mapa.serializador;

import java.util.List;

import org.bukkit.block.data.BlockData;

public interface IBloqueHandler<T extends BlockData> {


    default void deserializarSeguro (BlockData data, String[] parametros) {
        // Unlike the other two Seguro methods, this cast is unchecked and throws
        // ClassCastException for data of another type; the manager tests isInstance first.
        T dataCasted = getTargetClass ().cast (data);
        deserializar (dataCasted, parametros);
    }
    default void serializarSeguro (BlockData data, List<Object> builder){
        // Data of another type adds nothing, so the line gets no fields for this handler.
        T dataCasted = castIfInstance (data);
        if (dataCasted != null) {
            serializar (dataCasted, builder);
        }
    }
    /**
     * One field by default; a handler with more fields, such as the four faces, overrides this.
     */
    default int getParametersNumber () {
        return 1;
    }

    void serializar (T data, List<Object> builder);

    void deserializar (T data, String[] parametros);
    void copyFrom (T original, T newData);

    Class<T> getTargetClass ();


    default void copiarSeguro (BlockData original, BlockData newData) {
        T originalCasted = castIfInstance (original);
        T newDataCasted = castIfInstance (newData);
        // Both objects must match the target type, otherwise nothing is copied.
        if (originalCasted != null && newDataCasted != null) {
            copyFrom (originalCasted, newDataCasted);
        }
    }

    private T castIfInstance (BlockData data) {
        Class<T> clase = getTargetClass ();
        if (clase.isInstance (data)) {
            return clase.cast (data);
        }
        return null;
    }

    default  boolean isInstance (BlockData data) {
        return getTargetClass ().isInstance(data);
    }
}
