package es.selrovel.base.juego.partida;

import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.componentes.SistemaComponente;
import es.selrovel.base.core.DebugBridge;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.entidades.EntityManager;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.equipo.AbstractPlayerTeamFactory;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.equipo.EquipoManager;
import es.selrovel.base.juego.equipo.FundidoManager;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.juego.partida.jugador.JugadorManager;
import es.selrovel.base.juego.partida.jugador.SimpleJugador;
import es.selrovel.base.juego.partida.tiempo.CuentaAtras;
import es.selrovel.base.juego.puntuaciones.AbstractPuntuacionManager;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.sonido.SonidoBase;
import es.selrovel.base.sonido.SonidoManager;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.wrapper.Wrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.SoundCategory;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * The self-referential type parameters let managers, factories and hooks use the concrete player,
 * team and game types without casts.
 */
public abstract class AbstractPartida<
        J extends AbstractJugador<J, E, P>,
        E extends AbstractEquipo<J,E,P>,
        P extends AbstractPartida<J, E, P>
        > implements Listener {

    /*
     * Estado actual de la partida
     */
    protected EnumEstadoPartida estado;

    /*
     * Creador de equipos para facilitar su creación
     */
    protected final AbstractPlayerTeamFactory<J,E,P> creadorJugadoresEquipos;

    /*
     * Resetmanager encargado de resetear bloques
     */
    public final ResetManager resetManager;
    /*
     * Manager encargado de contener, crear y gestionar los equipos
     */
    public final EquipoManager<J,E,P> equipoManager;
    /*
     * Manager encargado de contener, crear y gestionar los jugadores
     */
    public final JugadorManager<J,E,P> jugadorManager;

    /*
     * ID unico de esta partida
     */
    public final Wrapper<Integer> ID;

    /*
     * Plugin que gestiona esta partida
     */
    public PyronixPlugin<J,E,P> plugin;

    /*
     * El color del bloque donde los jugadores deberán ponerse para unirse al equipo de
     * ese color
     */
    private final String bloqueAsignarEquipo;

    public final SistemaComponente componentSystem;


    /**
     * getCreador runs here, before subclass field initializers and constructors, so an override
     * must not depend on subclass state.
     */
    protected AbstractPartida() {
        this.estado = EnumEstadoPartida.NO_INICIALIZADA;
        this.ID = Wrapper.emptyUnmodifiable();

        // Read once per game; meterJugadoresAEquipo matches it case-insensitively as a substring
        // of the block material name.
        this.bloqueAsignarEquipo = PyronixPlugin
                .pluginConfig
                .getOrDefault(RegistrosBase.KEYS.BLOCK_TEAM_SELECTION_CONFIG, "glazed_terracotta")
                .asString();

        this.componentSystem = SistemaComponente.create();

        /*
         * REGISTROS
         */
        this.resetManager = new ResetManager(this);
        this.equipoManager = new EquipoManager<>();
        this.jugadorManager = new JugadorManager<>();
        this.creadorJugadoresEquipos = getCreador();

    }


    /**
     * Asigna el plugin que gestiona esta partida.
     *
     * @param plugin plugin que gestiona la partida
     */
    public final void setPlugin(PyronixPlugin<J,E,P> plugin) {
        this.plugin = plugin;
    }

    /*
     * Getters principales
     */
    public final EnumEstadoPartida getEstado() {
        return estado;
    }
    /*
     * Setters principales
     */
    public final synchronized void setEstado(EnumEstadoPartida estadoPartida) {
        DebugBridge.debug("AbstractPartida", () -> "Estado: " + estadoPartida);
        estado = estadoPartida;
    }

    /**
     * Volver a preinicializar los equipos y sincronizar los jugadores con los
     * nuevos cambios, usar muy poco
     */
    public final void volverAPreinicializarEquiposYJugadores() {
        // preInicializarBase runs before each team's list is rebuilt. Players already known by
        // UUID are reused and only missing ones are created and registered.
        this.equipoManager.forEach(equipo -> {
            creadorJugadoresEquipos.preInicializarBase(equipo);

            // Renovacion de jugadores
            List<J> nuevaLista = new ArrayList<>();
            equipo.ejecutarFuncionTodosLosJugadores(jugador -> {
                Player playerSinRenovar = jugador.getMinecraftPlayer();
                UUID uuid = playerSinRenovar.getUniqueId();
                Wrapper<J> jugadorOptional = this.jugadorManager.get(uuid);
                J jugadorRenovado;
                if (jugadorOptional.isEmpty()) {
                    jugadorRenovado = this.creadorJugadoresEquipos.crearJugador(playerSinRenovar, equipo, false);
                    this.jugadorManager.add(uuid, jugadorRenovado);
                } else {
                    jugadorRenovado = jugadorOptional.get();
                }

                nuevaLista.add(jugadorRenovado);
            });
            equipo.setJugadores(nuevaLista);
        });
    }

    /**
     * Registro de la partida.
     * <p>Aquí se registrar configuraciones como supervivencia, pvp*/
    public abstract void crear(Argumentos argumentos);

    /**
     * Carga la partida desde un lobby partida y establece los jugadores que participaran
     * en la partida actual. Este metodo (preIniciar) se usará en la
     * preparación de esta partida, ejemplo: Cuando una partida esta esperando jugadores
     * y 5... 4... 3... 2... 1... 0... aqui se preparara, los jugadores en el lobby se teletransportaran
     * dentro de la partida
     */
    public final void preIniciar(Argumentos argumentos) {
        preIniciarExtra(argumentos);

        AbstractMapa<?,?,?,?> mapa = this.componentSystem.get(RegistrosBase.COMPONENTES.MAPA);
        if (mapa != null) {
            mapa.configurarGeneradores();
            mapa.asignarSpawn();
        }

        this.equipoManager.forEach(AbstractEquipo::preIniciar);
        iniciar(argumentos);

        // iniciar reports failure through argumentos. The game is then reset, and the score and
        // entity setup is skipped.
        if (argumentos.asError()) {
            reset();
            return;
        }

        AbstractPuntuacionManager<?> managerPuntuaciones
                = this.componentSystem.get(RegistrosBase.COMPONENTES.PUNTUACIONES_MANAGER);
        if (managerPuntuaciones != null)
            managerPuntuaciones.alIniciarPartida();

        EntityManager<?> entityManager
                = this.componentSystem.get(RegistrosBase.COMPONENTES.ENTITY_MANAGER);
        if (entityManager != null) entityManager.initializeEntityGarbage();
    }

    /**
     * Acciones a realizar previas a preIniciar
     */
    protected void preIniciarExtra(Argumentos argumentos) {}

    /**
     * Aqui ya se empezará a jugar si no ha dado problemas
     */
    protected abstract void iniciar(Argumentos argumentos);

    /*
     * Hook
     */
    protected abstract void terminarExtra();

    /**
     * Terminar partida
     */
    public void terminar() {
        setEstado(EnumEstadoPartida.TERMINADA);

        terminarExtra();

        SonidoManager.playAllInGame(this, RegistrosBase.SONIDOS.PARTIDA_TERMINADA,
                SoundCategory.MASTER,1.0f,1.0f);

        AbstractPuntuacionManager<?> managerPuntuaciones
                = this.componentSystem.get(RegistrosBase.COMPONENTES.PUNTUACIONES_MANAGER);
        if (managerPuntuaciones != null)
            managerPuntuaciones.partidaTerminada();

        AbstractMapa<?,?,?,?> mapa = this.componentSystem.get(RegistrosBase.COMPONENTES.MAPA);
        if (mapa != null)
            mapa.generadoresManager.reset(this);
    }

    /**
     * @return creador de equipos de la partida actual
     */
    public abstract AbstractPlayerTeamFactory<J,E,P> getCreador();

    /*
     * En caso de asignar manualmente
     */
    public final void meterJugadorAEquipo(Player player, EnumColor colorEnum) {
        E equipoCreado = this.equipoManager.addIfNotExists(colorEnum, this.creadorJugadoresEquipos::crearEquipo);

        J jugador = this.creadorJugadoresEquipos.crearJugador(player, equipoCreado, true);
        this.jugadorManager.add(player.getUniqueId(), jugador);

        equipoCreado.agregarJugador(jugador);

        PyronixPlugin.INSTANCE.partidaManager.removeSpectatorAndNotifyJoinGame(player);
    }
    
    /**
     * Checks the two blocks under each online player's feet. Once the player is placed from the
     * first block, the presence checks stop the second block from placing them again.
     */
    public void meterJugadoresAEquipo() {
        int maxColores = EnumColor.values().length;

        for (Player player : Bukkit.getOnlinePlayers()) {
            int bloquesAComprobar = 2;

            for (int i = 1; i <= bloquesAComprobar; i++) {
                Material bloqueAbajo = player.getLocation().add(0, -i, 0).getBlock().getType();
                UUID uuidJugador = player.getUniqueId();

                if (bloqueAbajo.toString().toLowerCase().contains(bloqueAsignarEquipo.toLowerCase())
                        && !this.jugadorManager.get(uuidJugador).isPresent()
                        && !this.equipoManager.get(uuidJugador).isPresent()) {
                    final EnumColor colorEnum = EnumColor.getEnumFromMaterial(bloqueAbajo);

                    // A matching material with no colour skips only that block, not the player.
                    if (colorEnum == null)
                        continue;

                    if (this.equipoManager.size() > maxColores && !this.equipoManager.contains(colorEnum))
                        continue;

                    meterJugadorAEquipo(player, colorEnum);
                }
            }
        }

        alAsignarEquiposExtra();
    }

    /**
     * Reads the team count, then a flag that allows unequal teams. The count must be non-zero and
     * at most the number of free colours. Otherwise the division or colores.get throws.
     */
    public final void meterEquipoRandom(Argumentos argumentos) {
        int cantidadEquipos = argumentos.asInt();
        boolean saltar = argumentos.asBoolean();
        List<Player> jugadores = new ArrayList<>(Bukkit.getOnlinePlayers());
        // Only survival or adventure players who are not already in a team are dealt.
        jugadores.removeIf(pl -> (pl.getGameMode() != GameMode.SURVIVAL && pl.getGameMode() != GameMode.ADVENTURE) || this.equipoManager.get(pl.getUniqueId()).isPresent());

        List<EnumColor> colores = new ArrayList<>(PyronixPlugin.INSTANCE.coloresValidos());
        // Colours already in use are excluded so that new teams never reuse one.
        colores.removeAll(this.equipoManager.getAllKeys());
        Collections.shuffle(colores);
        Collections.shuffle(jugadores);

        int cantidadJugadores = jugadores.size();
        // Example: 10 players and 3 teams give 3 per team with remainder 1. This is rejected
        // unless the flag is set, in which case 9 are placed and 1 is left out.
        int jugadoresPorEquipo = cantidadJugadores / cantidadEquipos;
        if (cantidadJugadores % cantidadEquipos != 0 && !saltar) {
            argumentos.addErrorMensaje("Error los equipos no son iguales, use confirm para saltarse la limitacion");
            return;
        }
        Iterator<Player> itPlayer = jugadores.iterator();

        for (; cantidadEquipos != 0; cantidadEquipos--) {
            EnumColor color = colores.get(cantidadEquipos - 1);
            for (int i = 0; i < jugadoresPorEquipo; i++) {
                meterJugadorAEquipo(itPlayer.next(), color);
                // Removes the player only from the local shuffled copy.
                itPlayer.remove();
            }
        }

    }

    /**
     * Hook Extra al terminar de meter equipo
     * */
    protected void alAsignarEquiposExtra() {}

    /**
     * Llama al método con un retraso de 5 por defecto
     */
    protected void cuentaAtras(Runnable alTerminar) {
        // Default of 5 for the countdown.
        cuentaAtras(alTerminar, 5);
    }

    /**
     * Llama al método con un retraso variable
     *
     * @param delayAntesDeEjecucion cuanto tiempo decir los números
     */
    protected void cuentaAtras(Runnable alTerminar, int delayAntesDeEjecucion) {
        cuentaAtras(alTerminar, delayAntesDeEjecucion, null);
    }

    /**
     * A null sound falls back to RegistrosBase.SONIDOS.A_JUGAR.
     */
    protected void cuentaAtras(Runnable alTerminar, int delayAntesDeEjecucion, IRegistro<SonidoBase> sonidoAJugar) {
        CuentaAtras.nuevaCuentaAtras(this, alTerminar, delayAntesDeEjecucion,
                sonidoAJugar == null ? RegistrosBase.SONIDOS.A_JUGAR : sonidoAJugar);
    }

    protected final void fundidoNegro(FundidoManager.IFundidoNegro<J,E,P> fundido) {
        FundidoManager.nuevo(CastUtil.cast(this), fundido);
    }

    /*
     * EVENTOS PARA MANEJAR LOS AJUSTES GLOBALES DE LOS JUGADORES
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public final void onPlayerLogginEventImportant(PlayerJoinEvent e) {}

    /**
     * LOWEST priority runs before the other handlers of the event. Deaths of players outside this
     * game are ignored.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public final void onPlayerDeadEventImportant(PlayerDeathEvent e) {
        Player player = e.getEntity();
        // The location is cloned so later changes to the player's position do not alter the death
        // location.
        this.jugadorManager.get(player).ifPresent(jugador ->
                jugador.alMorir(this.jugadorManager.get(player.getKiller()),
                        player.getLocation().clone()));
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public final void onPlayerRespawnEventImportant(PlayerRespawnEvent e) {
        Player player = e.getPlayer();
        this.jugadorManager.get(player).ifPresent(AbstractJugador::onRespawn);
    }

    /**
     * Clears both teams and players. reset alone keeps the teams.
     */
    public void borrarEquipos() {
        this.equipoManager.removeAll();
        this.jugadorManager.removeAll();
    }

    /**
     * Teams first, then spectators if that component is present.
     */
    public List<SimpleJugador> getAllSimplePlayersInGame() {
        List<SimpleJugador> players = new ArrayList<>();
        this.equipoManager.forEach(e -> players.addAll(e.getJugadores()));

        AbstractSpectatorManager spectatorManager
                = this.componentSystem.get(RegistrosBase.COMPONENTES.SPECTATOR_MANAGER);

        if (spectatorManager != null)
            players.addAll(spectatorManager.getPlayers());

        return players;
    }

    /**
     * Obtiene todos los jugadores de minecraft que están en la partida
     * @return jugadores en la partida como jugador de minecraft
     */
    public List<Player> getAllMcPlayersInGame() {
        List<Player> players = new ArrayList<>();
        this.equipoManager.forEach(e -> {
            for (J jugador : e.getJugadores()) {
                players.add(jugador.getMinecraftPlayer());
            }
        });

        AbstractSpectatorManager spectatorManager
                = this.componentSystem.get(RegistrosBase.COMPONENTES.SPECTATOR_MANAGER);

        if (spectatorManager != null) {
            for (SimpleJugador simpleJugador : spectatorManager.getPlayers()) {
                players.add(simpleJugador.getMinecraftPlayer());
            }
        }

        return players;
    }

    public void resetExtra() {}

    /**
     * Un simple reset, desactivara la partida
     * <p> Ejecuta {@link ResetManager#reset()} </p>
     */
    public final void reset() {
        setEstado(EnumEstadoPartida.RESETEANDO);
        resetExtra();
        this.resetManager.reset();
        this.jugadorManager.removeAll();
        this.componentSystem.remove(RegistrosBase.COMPONENTES.MAPA);
        DebugBridge.reset();
    }

    /**
     * Un reset exhaustivo, desactivara la partida, desregistrando los eventos y
     * de mas
     * <p> Ejecuta {@link ResetManager#resetCompleto()} </p>
     * */
    public final void resetCompleto() {
        resetExtraCompleto();
        reset();
        PyronixPlugin.desregistrarEventos(this);
        this.resetManager.resetCompleto();
        borrarEquipos();
    }

    public void resetExtraCompleto() {}
}
