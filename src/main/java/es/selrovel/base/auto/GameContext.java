/*
 * Sets up one game from a config element and runs its stages. The constructor pre-initialises a
 * game through the shared PartidaManager, reads player limits, timers and a waiting spawn, then
 * builds the stage objects that subclasses register. Each tick walks those stages in order and
 * only moves past a stage once it is completed. reset() rebuilds the stages from the registered
 * factories, so their progress starts over. joinPlayer moves a player into a team, clearing any
 * earlier membership first.
 */
package es.selrovel.base.auto;

import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.ITickable;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.PartidaManager;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.wrapper.Wrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

@SuppressWarnings("unchecked")
public abstract class GameContext implements ITickable {
    
    private static final PartidaManager<?, ?, ?> PARTIDA_MANAGER = PyronixPlugin.INSTANCE.partidaManager;
    
    @FunctionalInterface
    public interface Factory {
        GameContext create(Elemento elemento, Wrapper<Integer> index);
    }

    public final AbstractPartida<?, ?, ?> abstractPartida;
    public final Wrapper<Integer> forceIndex = Wrapper.emptyUnmodifiable();
    public final int maxPlayers;
    public final int minPlayers;
    public final int waitTimer;
    public final int clientTime;
    public final Location waitSpawn;

    private final List<Function<GameContext, GameState<? extends GameContext>>> gameStateFactorys = new ArrayList<>();
    private GameState<?>[] gameStatesArray;

    public GameContext(Elemento elemento, Wrapper<Integer> index) {
        // forceGameIndex en el fichero sustituye al indice automatico
        elemento.runAndGetIfExist("forceGameIndex", v -> forceIndex.set(v.asInt()));

        if(forceIndex.isPresent())
            index = forceIndex;
        
        PARTIDA_MANAGER.preInicializar(index, Argumentos.of(Bukkit.getConsoleSender()));


        abstractPartida = PARTIDA_MANAGER.get(index).get();

        this.minPlayers = elemento.get(RegistrosBase.KEYS.GAME_MIN_PLAYER.key).asInt();
        this.maxPlayers = elemento.get(RegistrosBase.KEYS.GAME_MAX_PLAYER.key).asInt();
        this.waitTimer = elemento.get(RegistrosBase.KEYS.GAME_WAIT_TIMER.key).asInt();
        this.clientTime = elemento.get(RegistrosBase.KEYS.GAME_CLIENT_TIME.key).asInt();

        // The world comes from the spawnWorld value resolved through Bukkit::getWorld, and x, y
        // and z give the waiting spawn position.
        World world = elemento.get("spawnWorld").asCustom(Bukkit::getWorld);
        double x = elemento.get("x").asDouble();
        double y = elemento.get("y").asDouble();
        double z = elemento.get("z").asDouble();
        
        this.waitSpawn = new Location(world, x, y, z);

        // registerStates runs here, inside this base constructor, so the field initialisers and
        // constructor code of a subclass have not yet run when it is called.
        invokeStates();
    }

    /**
     * Clears earlier factories first, so a second call from reset does not register the stages
     * twice. It then creates one stage object per factory, in registration order.
     */
    private void invokeStates() {
        gameStateFactorys.clear();
        registerStates();
        gameStatesArray = new GameState[gameStateFactorys.size()];
        for(int i = 0; i < gameStatesArray.length; i++) {
            gameStatesArray[i] = gameStateFactorys.get(i).apply(this);
        }
    }

    /**
     * The factory is stored after an unchecked cast and later applied to this context, so T must
     * match the subclass actually in use.
     */
    protected <T extends GameContext> void registerState(Function<T, GameState<T>> gameStateFunction) {
        gameStateFactorys.add(CastUtil.cast(gameStateFunction));
    }

    protected abstract void registerStates();

    @Override
    public final void tick() {

        @SuppressWarnings("rawtypes")
        GameState previosState = null;
        // Stages before the first uncompleted one are skipped. That stage is entered if active,
        // and the loop stops at the next one. E.g. with A completed and B active, A is passed, B
        // is entered and C is not looked at. If B calls complete() inside onEnter, C is checked in
        // the same tick.
        for(GameState<?> actualState : gameStatesArray) {
            if(previosState != null && !previosState.isCompleted()) {
                break;
            }

            if(actualState.isCompleted()) {
                previosState = actualState;
                continue;
            }

            if(actualState.isActive())
                actualState.enter();
            

            previosState = actualState;
        }

    }

    /**
     * Synchronized on this context, so two joins to it do not interleave the removal and the new
     * placement.
     */
    @SuppressWarnings("rawtypes")
    public synchronized void joinPlayer(Player player, EnumColor color) {

        // Borrar al jugador antiguo, no hacerle caso si es null, lo borramos del mapa principal, el equipo, y si no quedan
        // mas jugadores borraremos el equipo, triste, pero es lo que hay XD.
        AbstractJugador<?, ?, ?> jugador = abstractPartida.jugadorManager.get(player).get();
        if(jugador != null) {
            abstractPartida.jugadorManager.remove(player.getUniqueId());
            AbstractEquipo<?, ?, ?> equipo = jugador.getEquipo();
            if(equipo != null) {
                EnumColor colorAntiguo = equipo.getColor();
                ((AbstractEquipo) equipo).borrarJugador(CastUtil.cast(jugador));
                if(equipo.getJugadores().size() == 0)
                    abstractPartida.equipoManager.remove(colorAntiguo);
            }
        }

        // join
        abstractPartida.meterJugadorAEquipo(player, color);
    }

    /**
     * resetExtra runs before the stages are rebuilt, and the new stage objects start with entered
     * and completed both false.
     */
    public final void reset() {
        resetExtra();
        invokeStates();
    }

    public abstract void resetExtra();

    public final void error() {
        errorExtra();
    }

    protected abstract void errorExtra();
}
