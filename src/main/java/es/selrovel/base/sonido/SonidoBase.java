/*
 * Stores a sound as a namespaced ID and a length in seconds. Vanilla Bukkit sounds are wrapped as
 * fixed registry values.
 */
package es.selrovel.base.sonido;

import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.registros.tipo.Registro;

import org.bukkit.Registry;
import org.bukkit.Sound;

public class SonidoBase {

    public static IRegistro<SonidoBase> ofVanilla(Sound sonido) {
        // Keeps only the key's path; the constructor adds the minecraft namespace back.
        String identificador = Registry.SOUND_EVENT.getKey(sonido).getKey();
        return Registro.forVanilla(new SonidoBase(identificador, -1));
    }

    public final String identificador;
    // Duracion del sonido en segundos; -1 si no tiene una duracion fija.
    public final int segundos;

    public SonidoBase(String identificador, int segundos) {
        // Every ID gets this prefix, so pass only the bare path; an ID that already has the prefix
        // would end up with it twice.
        this.identificador = String.format("minecraft:%s", identificador);
        this.segundos = segundos;
    }
}
