package es.selrovel.base.juego.mapa.serializador;

import java.util.List;

import org.bukkit.block.data.Openable;

/**
 * Es para trampillas, prensas de piedra y puertas... básicamente los bloques que se pueden abrir y cerrar (Trampillas, prensas de piedra y puertas...)
 */
public class OpenableHandler implements IBloqueHandler<Openable> {

    @Override
    public void serializar (Openable data, List<Object> builder) {
        builder.add (data.isOpen());
    }

    @Override
    public void deserializar (Openable data, String[] parametros) {
        // Any text other than "true" in any letter case reads as closed.
        data.setOpen (Boolean.parseBoolean (parametros[0]));
    }

    @Override
    public void copyFrom (Openable original, Openable newData) {
        newData.setOpen (original.isOpen ());
    }

    @Override
    public Class<Openable> getTargetClass () {
        return Openable.class;
    }
}
