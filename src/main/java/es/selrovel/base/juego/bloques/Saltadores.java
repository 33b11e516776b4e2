package es.selrovel.base.juego.bloques;

import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.sonido.SonidoBase;
import es.selrovel.base.sonido.SonidoManager;

import org.bukkit.SoundCategory;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Saltadores especiales, tienen un sonido y permiten hacer saltar a las entidades montadas también
 */
public class Saltadores
{

    public static void saltarHorizontal(float impulso, float altura, AbstractJugador<?, ?, ?> jugador)
    {
        saltarHorizontal(impulso, altura, jugador, null);
    }

    public static void saltarHorizontal(float impulso, float altura, AbstractJugador<?, ?, ?> jugador, IRegistro<SonidoBase> sonidoCustom)
    {
        Player player = jugador.getMinecraftPlayer();
        float direcionJugador = jugador.getMinecraftPlayer().getEyeLocation().clone().getYaw();
        // With the vector below, yaw 0 pushes along +Z and yaw 90 along -X. For example, impulso 2
        // at yaw 90 gives (-2, 0, 0).
        double radianes = Math.toRadians(direcionJugador);

        // Con esta fórmula generamos el vector de impulso manera sincronizada con su propia orientación
        Vector vector = new Vector(-1d * Math.sin(radianes), 0d, Math.cos(radianes)).multiply(impulso);

        // Así si se requiere aumentar o disminuir la altura del brinco, el impulso no se vería afectado
        vector.setY(altura);

        // Comprobamos si hay una vehículo agregado
        Entity entidad = player.getVehicle() != null ? player.getVehicle() : player;

        // Si hay un vehículo, lo impulsamos en vez del jugador
        entidad.setVelocity(vector);

        // Without a custom sound, the default propulsion sound is played to the player.
        IRegistro<SonidoBase> sonido = sonidoCustom != null ? sonidoCustom : RegistrosBase.SONIDOS.SONIDO_PROPULSOR;

        // Reproducimos el sonido
        SonidoManager.play(player, sonido, SoundCategory.BLOCKS, 1.0f, 1.0f);
    }

    public static void saltarVertical(float altura, AbstractJugador<?, ?, ?> jugador)
    {
        saltarVertical(altura, jugador, null);
    }

    public static void saltarVertical(float altura, AbstractJugador<?, ?, ?> jugador, IRegistro<SonidoBase> sonidoCustom)
    {
        Player player = jugador.getMinecraftPlayer();
        // setVelocity replaces the whole velocity, so any horizontal motion stops. An altura of
        // 0.5 gives an upward speed of 1.
        Vector impulsoVector = new Vector(0, 2, 0).multiply(altura);
        // As in the horizontal jump, a mounted player's vehicle is launched and carries the rider
        // with it.
        Entity entidad = player.getVehicle() != null ? player.getVehicle() : player;

        entidad.setVelocity(impulsoVector);

        IRegistro<SonidoBase> sonido = sonidoCustom != null ? sonidoCustom : RegistrosBase.SONIDOS.SONIDO_PROPULSOR;

        SonidoManager.play(player, sonido, SoundCategory.BLOCKS, 1.0f, 1.0f);
    }

}
