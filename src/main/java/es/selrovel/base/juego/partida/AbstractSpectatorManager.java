package es.selrovel.base.juego.partida;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.mapa.AbstractConfiguracionMapa;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.jugador.JugadorEspectador;
import es.selrovel.base.juego.partida.jugador.SimpleJugador;
import es.selrovel.base.registros.RegistrosBase;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Spectators are kept by UUID. The manager registers itself as a listener when built, and
 * subclasses choose the options.
 */
public abstract class AbstractSpectatorManager implements Listener, IReseteable {

    public enum SpectatorOption {
        /**
         * Comprobar si el jugador sale de los limites del mapa (configurado)
         * en caso de hacerlo se le vuelve a teletransportar al centro del mapa
         */
        CHECK_MAP_BOUNDARIS
    }

    private final Map<UUID, JugadorEspectador> players;
    private final Set<SpectatorOption> options;
    private AbstractConfiguracionMapa mapaConfig;

    private final AbstractPartida<?, ?, ?> partida;

    public AbstractSpectatorManager(AbstractPartida<?, ?, ?> partida) {
        this.players = new HashMap<>();
        this.options = EnumSet.noneOf(SpectatorOption.class);
        this.partida = partida;
        // setOptions runs from this constructor, before subclass fields are initialized, so it
        // should only fill the given set.
        PyronixPlugin.registrarEventos(this);
        setOptions(this.options);
    }

    /**
     * Setear las opciones del manager de espectadores
     * {@link SpectatorOption}
     *
     * @param opciones opciones a rellenar para el manager
     */
    public abstract void setOptions(Set<SpectatorOption> opciones);

    @Override
    public boolean reset(AbstractPartida<?, ?, ?> partida) {
        mapaConfig = null;
        return true;
    }

    /**
     * The game is gone, so its spectators are no longer followed on join or move.
     */
    @Override
    public void resetCompleto(AbstractPartida<?, ?, ?> partida) {
        PyronixPlugin.desregistrarEventos(this);
    }

    /**
     * Añade un jugador de minecraft como espectador, se le aplica el gamemode de espectador
     * y se le teletransporta al centro/spawn del lugar
     *
     * @param player jugador de minecraft a añadir
     */
    public void add(Player player) {
        if (this.mapaConfig == null) tryGetGameMap();

        players.put(player.getUniqueId(), new JugadorEspectador(player));
        player.setGameMode(GameMode.SPECTATOR);

        if (this.mapaConfig != null) this.mapaConfig.tpJugador(player, false);
    }

    /**
     * Elimina como espectador a un jugador de minecraft
     *
     * @param player jugador de minecraft a eliminar
     * @return true en caso de haber eliminado correctamente
     */
    public final boolean remove(Player player) {
        // onRemove is called only when the player was actually a spectator.
        JugadorEspectador jugadorEspectador = players.remove(player.getUniqueId());
        if (jugadorEspectador != null) onRemove(jugadorEspectador);
        return jugadorEspectador != null;
    }

    protected abstract void onRemove(JugadorEspectador jugador);

    /**
     * Cuando un jugador se une al juego y estaba en la listas como espectador,
     * habrá que volver a añadirlo
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // The entry survives a disconnect, so a returning spectator gets the game mode and
        // teleport again.
        Player player = e.getPlayer();
        if (this.players.containsKey(player.getUniqueId()))
            add(player);
    }

    public Collection<? extends SimpleJugador> getPlayers() {
        // Returns a live view of the spectators, not a copy.
        return this.players.values();
    }

    /**
     * Comprueba si un jugador de minecraft es un espectador
     *
     * @param player jugador de minecraft a comprobar
     * @return true si es un espectador
     */
    public boolean contains(Player player) {
        return this.players.containsKey(player.getUniqueId());
    }

    /**
     * Intenta buscar el mapa y asignar la configuración de este a {@link #mapaConfig}
     */
    public void tryGetGameMap() {
        AbstractMapa<?,?,?,?> mapa = this.partida.componentSystem.get(RegistrosBase.COMPONENTES.MAPA);
        if (mapa == null) return;
        this.mapaConfig = mapa.getConfigMapa();
    }

    /**
     * En caso de estar esta opción habilitada el jugador si sale de los límites del mapa será enviado de nuevo al
     * centro de este
     *
     * @param e evento de movimiento
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        if (!this.options.contains(SpectatorOption.CHECK_MAP_BOUNDARIS))
            return;

        // When the config is missing it is looked up, and this move goes unchecked.
        if (this.mapaConfig == null) {
            tryGetGameMap();
            return;
        }

        Player player = e.getPlayer();
        if (!players.containsKey(player.getUniqueId()))
            return;

        // The destination of the move is checked, not the origin.
        if (!this.mapaConfig.estaEn(e.getTo()))
            this.mapaConfig.tpJugador(player, false);
    }

}
