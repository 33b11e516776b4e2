/*
 * Loads one GameContext per id in the games-context file and drives them all from one repeating
 * task. Each run ticks every context, then calls the subclass's tickExtra. Subclasses supply the
 * context factory and the extra per-tick work. stop() cancels the task and resets every context.
 */
package es.selrovel.base.auto;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.PyronixFile;
import es.selrovel.util.wrapper.Wrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public abstract class AutoGameManager {
    private final Map<String, GameContext> games = new HashMap<>();
    /**
     * Counter for automatic game indexes. Each loaded game gets its negated value, so the first
     * gets -2, the second -3, and so on.
     */
    private int index = 2;
    private final PyronixScheduler.PyronixTask tickTask;

    public AutoGameManager() {
        load();
        tickTask = PyronixScheduler.runTaskTimer(0, 20, this::tick);
    }
    
    private void load() {
        PyronixFile gamesFiles = RutasBase.GAMES_CONTEXT;
        gamesFiles.crearSiNoExiste();
        gamesFiles.parsear();
        GameContext.Factory gameContextFactory = getGameContextFactory();
        for(String id : gamesFiles.getIds()) {
            Elemento elemento = gamesFiles.getElemento(id);
            GameContext gameContext = gameContextFactory.create(elemento, Wrapper.ofUnmodifiable(index * -1));
            games.put(id, gameContext);
            index++;
        }
    }

    public void tick(PyronixScheduler.PyronixTask task) {
        for(GameContext context : games.values()) {
            context.tick();
        }
        tickExtra(task);
    }

    public void joinRequest(Player player, String gameId, EnumColor color) {
        GameContext context = games.get(gameId);
        // A request is ignored when the id is unknown or when the game's state has reached or
        // passed CREADA, so joins are only taken before that state.
        if(context == null || context.abstractPartida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.CREADA))
            return;

        context.joinPlayer(player, color);
    }

    public abstract void tickExtra(PyronixScheduler.PyronixTask task);
    public abstract GameContext.Factory getGameContextFactory();
    public void stop() {
        tickTask.cancel();
        for(Map.Entry<String, GameContext> gameContextEntry : games.entrySet()) {
            gameContextEntry.getValue().reset();
        }
    }

    public Map<String, GameContext> getAll() {
        return Collections.unmodifiableMap(games);
    }
}
