/*
 * The game itself. crear builds its components and registers them with the reset manager; iniciar
 * starts timer, music and map after a countdown; comprobarFinal ends the game when at most one
 * team still has players outside spectator mode. Map-dependent parts are added only when a map
 * name is given. Spectators, scores and music are created on the first crear only and kept across
 * rounds, with the musica field as the marker. The nested classes set spectator options, a score
 * with no extra data, and a manager that posts scores to chat and folds each round into the global
 * totals.
 */
package es.selrovel.ejemplo;

import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.areas.AreasManager;
import es.selrovel.base.juego.bloques.BloquesManager;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.entidades.EntityManager;
import es.selrovel.base.juego.entidades.PropiedadesEntidadPersonalizadaBase;
import es.selrovel.base.juego.entidades.display.DisplayEntityManager;
import es.selrovel.base.juego.equipo.AbstractPlayerTeamFactory;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.equipo.FundidoManager;
import es.selrovel.base.juego.items.ItemManager;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.AbstractSpectatorManager;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.jugador.JugadorEspectador;
import es.selrovel.base.juego.partida.tiempo.AbstractTiempoManager;
import es.selrovel.base.juego.partida.tiempo.SimpleTiempoManager;
import es.selrovel.base.juego.puntuaciones.AbstractPuntuacion;
import es.selrovel.base.juego.puntuaciones.AbstractPuntuacionManager;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.sonido.musica.MusicaManager;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.functional.function.Function3;

import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.bukkit.entity.Player;

/**
 * Gana el ultimo equipo con jugadores vivos: quien muere pasa a espectador.
 */
public class Partida extends AbstractPartida<Jugador, Equipo, Partida> {

    /**
     * Null until the first crear; its value also marks that the long-lived components already
     * exist.
     */
    private MusicaManager musica;

    @Override
    public void crear(Argumentos argumentos) {
        // El mapa nombrado, si lo hay, comprobado antes de usarlo; las areas de sus marcadores y los bloques con accion.
        String nombreMapa = argumentos.asString(null);
        // The first argument is the map name; without one the game has no map, item manager or
        // displays.
        if (nombreMapa != null) {
            Mapa mapa = new Mapa(this, nombreMapa);
            // Errors from the map check join the arguments' errors, and any error makes crear
            // return before anything is registered.
            argumentos.addErrores(mapa.comprobar());
            if (argumentos.asError()) return;
            componentSystem.add(RegistrosBase.COMPONENTES.MAPA, mapa);
            resetManager.agregarObjeto(mapa);
            // The item manager is registered for reset and the value returned by agregarObjeto is
            // handed to the map.
            mapa.setItemManager(resetManager.agregarObjeto(new ItemManager<>(this)));
            // Los displays de los generadores, quitados con la partida.
            DisplayEntityManager displays = new DisplayEntityManager();
            componentSystem.add(RegistrosBase.COMPONENTES.DISPLAY_ENTITY_MANAGER, displays);
            // A lambda used as reset object: it clears the displays and returns false.
            resetManager.agregarObjeto(partida -> {
                displays.reset();
                return false;
            });
        }
        // Las entidades de entities y de mapas/<mapa>/entities.
        EntityManager<EntidadPersonalizadaBase> entidades = new EntityManager<>(this, PropiedadesEntidadPersonalizadaBase::new,
                (entidad, partida, props) -> new EntidadPersonalizadaBase(entidad, partida, props) {
                    // Anonymous subclass so getProps returns the props built by
                    // PropiedadesEntidadPersonalizadaBase::new for that entity.
                    @Override
                    public PropiedadesEntidadPersonalizadaBase getProps() {
                        return props;
                    }
                });
        componentSystem.add(RegistrosBase.COMPONENTES.ENTITY_MANAGER, entidades);
        resetManager.agregarObjeto(entidades);
        // Areas and action blocks are only registered for reset, not added as components.
        resetManager.agregarObjeto(new AreasManager<>(this));
        resetManager.agregarObjeto(new BloquesManager<>(this));

        // Timer built with 0 and false; it is started when the countdown ends and stopped in
        // terminarExtra.
        SimpleTiempoManager tiempo = new SimpleTiempoManager(this, 0, false);
        componentSystem.add(RegistrosBase.COMPONENTES.TIEMPO_MANAGER, tiempo);
        resetManager.agregarObjeto(tiempo);

        // Espectadores, puntuaciones y musica siguen de una partida a la siguiente.
        if (musica == null) {
            // Runs only on the first crear, so a game reused for another round keeps the same
            // spectators and scores, and the scores' global totals keep growing.
            musica = MusicaManager.initialize(this);
            Espectadores espectadores = new Espectadores(this);
            componentSystem.add(RegistrosBase.COMPONENTES.SPECTATOR_MANAGER, espectadores);
            resetManager.agregarObjeto(espectadores);
            Puntuaciones puntuaciones = new Puntuaciones(this);
            componentSystem.add(RegistrosBase.COMPONENTES.PUNTUACIONES_MANAGER, puntuaciones);
            resetManager.agregarObjeto(puntuaciones);
        }
    }

    @Override
    protected void iniciar(Argumentos argumentos) {
        // Timer, playlist and map start only once the countdown finishes.
        cuentaAtras(() -> {
            tiempo().start();
            // Plays the two example songs registered in RegistrosEjemplo, in this order.
            musica.startPlayList(List.of(RegistrosEjemplo.SONIDOS.CANCION_1, RegistrosEjemplo.SONIDOS.CANCION_2));
            AbstractMapa<?, ?, ?, ?> mapa = componentSystem.get(RegistrosBase.COMPONENTES.MAPA);
            // A game created without a map has no MAPA component, so the null check skips it.
            if (mapa != null) mapa.partidaIniciada();
        });
    }

    private AbstractTiempoManager<?> tiempo() {
        // getWithCast returns the timer component typed as the base class that iniciar and
        // terminarExtra use.
        return componentSystem.getWithCast(RegistrosBase.COMPONENTES.TIEMPO_MANAGER);
    }

    /**
     * Cuando solo queda un equipo con jugadores fuera del modo espectador, fundido a negro y fin.
     */
    void comprobarFinal() {
        AbstractSpectatorManager espectadores = componentSystem.get(RegistrosBase.COMPONENTES.SPECTATOR_MANAGER);
        // Counts teams with at least one player not in spectator mode; e.g. Rosa with ana alive
        // and Azul with only ben, now spectating, gives 1.
        long equiposVivos = equipoManager.getAll().stream()
                .filter(equipo -> equipo.getJugadores().stream().anyMatch(j -> !espectadores.contains(j.getMinecraftPlayer())))
                .count();
        // Only a started game ends; with one or zero live teams the screen fades to black and
        // terminar runs when the fade is over.
        if (getEstado() == EnumEstadoPartida.INICIADA && equiposVivos <= 1) {
            fundidoNegro(new FundidoManager.IFundidoNegro<>() {
                @Override
                public void alTerminarFundido() {
                    terminar();
                }
            });
        }
    }

    @Override
    public void resetExtra() {
        // musica is still null if reset comes before the first crear.
        if (musica != null) musica.stopPlayList();
    }

    @Override
    protected void terminarExtra() {
        // Stops the timer started when the countdown ended.
        tiempo().stop();
    }

    @Override
    public AbstractPlayerTeamFactory<Jugador, Equipo, Partida> getCreador() {
        return new AbstractPlayerTeamFactory<>(this) {
            @Override
            public Function3<Player, Equipo, Boolean, Jugador> creadorJugadores() {
                // Constructor references matching Jugador(Player, Equipo, boolean) and, below,
                // Equipo(EnumColor, Partida).
                return Jugador::new;
            }

            @Override
            public BiFunction<EnumColor, Partida, Equipo> creadorEquipos() {
                return Equipo::new;
            }

            @Override
            public void preInicializarEquipo(Equipo equipo) {
            }
        };
    }

    static class Espectadores extends AbstractSpectatorManager {
        Espectadores(Partida partida) {
            super(partida);
        }

        @Override
        public void setOptions(Set<SpectatorOption> opciones) {
            // Adds the map boundary option to the set the base provides.
            opciones.add(SpectatorOption.CHECK_MAP_BOUNDARIS);
        }

        @Override
        protected void onRemove(JugadorEspectador jugador) {
            // Leaving spectator mode restores the game mode stored before the player became a
            // spectator.
            jugador.getMinecraftPlayer().setGameMode(jugador.gamemodeBeforeSpectator);
        }
    }

    static class Puntuacion extends AbstractPuntuacion {
        Puntuacion(EnumColor color) {
            super(color);
        }

        @Override
        protected void serializarExtra(Elemento elemento) {
        }

        @Override
        protected void deserializarExtra(Elemento elemento) {
        }
    }

    /**
     * Muestra las puntuaciones a los jugadores tras cada suma y las acumula al terminar.
     */
    static class Puntuaciones extends AbstractPuntuacionManager<Puntuacion> {
        Puntuaciones(Partida partida) {
            super(partida, true);
        }

        @Override
        protected Function<EnumColor, Puntuacion> getPuntuacionFactory() {
            return Puntuacion::new;
        }

        @Override
        protected void actualizarUI() {
            StringBuilder texto = new StringBuilder("<gold>Puntuaciones:");
            // Each entry shows the colour name, the current round score and the global total, e.g.
            // ' Rosa 2 (5)'.
            puntuaciones.values().forEach(p -> texto.append(String.format(" %s %s (%s)", p.color.formatedColoredName(), p.getActual(), p.getGlobal())));
            partida.getAllMcPlayersInGame().forEach(player -> player.sendMessage(ChatFormat.format(texto.toString())));
        }

        @Override
        public void alIniciarPartida() {
        }

        @Override
        protected void partidaTerminadaExtra() {
            // At the end each colour's round score is added to its global total, e.g. actual 2 and
            // global 3 give global 5.
            puntuaciones.values().forEach(p -> p.sumarGlobal(p.getActual()));
        }

        @Override
        protected void resetExtra() {
        }
    }
}
