/*
 * Binds one map configuration to a running game. The constructor builds the config through the
 * given factory, obtains a generator manager through the game's reset manager, and loads the
 * markers grouped by type once. asignarSpawn and configurarGeneradores turn those markers into
 * team spawns and generators, resetMapa restores blocks and generators, and comprobar lists the
 * reasons the map cannot be used. Equality and hashing depend only on the unique name.
 */
package es.selrovel.base.juego.mapa;

import es.selrovel.base.core.RutasBase;
import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.items.ItemManager;
import es.selrovel.base.juego.mapa.generadores.GeneradoresManager;
import es.selrovel.base.juego.mapa.serializador.Marcadores;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.Logger;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.function.Function;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;

public abstract class AbstractMapa<
        C extends AbstractConfiguracionMapa,
        J extends AbstractJugador<J, E, P>,
        E extends AbstractEquipo<J, E, P>,
        P extends AbstractPartida<J, E, P>
        > implements IReseteable {

    /**
     * Only the map folder is checked, not the config files inside it.
     */
    public static boolean existeMapa(String nombre) {
        return RutasBase.MAPA_CARPETA.apply(nombre).toFile().exists();
    }

    protected final Path carpeta;
    protected final C configMapa;
    protected final P partida;
    public final Marcadores marcadores;
    public final GeneradoresManager generadoresManager;
    private ItemManager<J, E, P> itemManager;
    public final String nombreUnico;

    public AbstractMapa(
            P partida,
            String nombreMapa,
            Function<String, C> creadorConfiguracion
    ) {
        this.partida = partida;
        this.carpeta = RutasBase.MAPA_CARPETA.apply(nombreMapa);
        this.configMapa = creadorConfiguracion.apply(nombreMapa);
        this.generadoresManager = partida.resetManager.agregarFunction(GeneradoresManager::new);
        // Markers are read once here, so marker edits made after construction are not seen by this
        // instance.
        this.marcadores = this.configMapa.obtenerMarcadoresPorTipo();
        this.marcadores.setPartida(partida);
        this.nombreUnico = nombreMapa;
    }

    /**
     * Every position of every SPAWN_EQUIPO marker goes into one queue, and each team in
     * equipoManager order takes the next one. Positions come from hash sets, so which team gets
     * which position is not fixed. When teams outnumber positions, poll returns null for the rest;
     * with three positions and four teams, the fourth gets null.
     */
    public void asignarSpawn() {

        Queue<Location> colaUbicaciones = new ArrayDeque<>();

        this.marcadores
                .ejecutarEnTipo(
                        RegistrosBase.TIPO_MARCADORES.SPAWN_EQUIPO,
                        spawnMarcador -> colaUbicaciones.addAll(spawnMarcador.ubicaciones)
                )
                .ifExito(() -> this.partida.equipoManager.forEach(equipo -> equipo.componentSystem.add(RegistrosBase.COMPONENTES.SPAWN, colaUbicaciones.poll())))
                .ifFracaso(() -> Logger.severe(
                        "Se llamo a la funcion #asignarSpawn pero no hay ninguna configuracion con ese tipo de marcador"
                ));


    }

    /**
     * Each GENERADOR marker is passed to the generator manager; having none is only logged as
     * info.
     */
    public void configurarGeneradores() {
        this.marcadores.ejecutarEnTipo(
                RegistrosBase.TIPO_MARCADORES.GENERADOR,
                this.generadoresManager::add
        ).ifFracaso(() -> Logger.info("No hay marcadores del tipo generador"));
    }

    /**
     * A null argument is ignored and keeps the current manager.
     */
    public void setItemManager(ItemManager<J, E, P> itemManager) {
        if (itemManager == null) {
            return;
        }
        this.itemManager = itemManager;
    }

    public ItemManager<J, E, P> getItemManager() {
        return this.itemManager;
    }

    public C getConfigMapa() {
        return configMapa;
    }

    public void partidaIniciada() {
        this.generadoresManager.partidaIniciada();
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only nombreUnico.
        return this.nombreUnico.hashCode();
    }

    // Un mapa tambien es igual a un String con su nombre unico
    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }


        if (obj instanceof String id) {
            return this.nombreUnico.equals(id);
        } else if (obj instanceof AbstractMapa<?, ?, ?, ?> otroMapa) {
            return otroMapa.nombreUnico.equals(this.nombreUnico);
        } else {
            return false;
        }
    }

    public void resetMapa() {
        // Blocks are restored only for reseteable configs, while generators are reset every time.
        if (this.configMapa.isReseteable()) this.configMapa.reset();
        this.generadoresManager.reset(this.partida);

    }

    /**
     * Returns an empty list when nothing is wrong. A missing folder short-circuits with a header
     * and one line; otherwise subclass errors, active editor mode and use by another game are
     * collected under a single header line.
     */
    public final List<Component> comprobar() {
        List<Component> erroresEspecifico = new ArrayList<>();

        if (!existeMapa(this.nombreUnico)) {
            erroresEspecifico.add(ChatFormat.format("<red>Mapa con errores:"));
            erroresEspecifico.add(ChatFormat.format("<red>El mapa no existe"));
            return erroresEspecifico;
        }

        this.comprobarExtra(erroresEspecifico);

        if (this.configMapa.isModoEditorEnabled()) {
            erroresEspecifico.add(ChatFormat.format("<red>Modo editor Activado."));
        }
        if (this.partida.plugin.partidaManager.mapaEnPartida(this)) {
            erroresEspecifico.add(ChatFormat.format("<red>Mapa en uso en otra partida."));
        }

        List<Component> erroresCompletos = new ArrayList<>();

        if (erroresEspecifico.isEmpty()) {
            return List.of();
        }

        erroresCompletos.add(ChatFormat.format("<red>Mapa con errores:"));
        erroresCompletos.addAll(erroresEspecifico);

        return erroresCompletos;
    }

    protected abstract void comprobarExtra(List<Component> errores);
}
