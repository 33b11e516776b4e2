/*
 * Binds one sign block to one game session. A context is built either from the sign's own text or
 * from a saved entry, and it is flagged as erroneous when validation fails. An erroneous context
 * ignores both ticks and clicks. Otherwise each tick reserves a negative-id game if none is held
 * yet, starts the game once it has enough teams, resets it when it has finished and rewrites the
 * status and player-count lines. Clicks move the player into this game.
 */
package es.selrovel.base.auto;

import es.selrovel.base.comandos.Argumentos;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.ITickable;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.juego.partida.PartidaManager;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.juego.puntuaciones.AbstractPuntuacionManager;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.util.Ubicacion;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.wrapper.Wrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;
import org.bukkit.entity.Player;

public class SignContext implements ITickable, IReseteable {

    public final Wrapper<String> header = Wrapper.empty();
    public final Wrapper<String> mapName = Wrapper.empty();
    public final Wrapper<Block> sign = Wrapper.empty();
    /**
     * Empty until preInicializarPartida succeeds; tick keeps retrying until a game is obtained.
     */
    public final Wrapper<AbstractPartida<?, ?, ?>> partidaWrapper = Wrapper.empty();
    public final Ubicacion.BlockLocation ubicacion;

    public final int minTeamsToStart = 1;

    /**
     * Set by either constructor. When it is true, tick and onClick return at once.
     */
    private boolean error = false;

    public SignContext(Ubicacion.BlockLocation ubicacion) {
        this.ubicacion = ubicacion;
        obtenerDatosCartel();
    }

    /**
     * Restores a saved sign from the keys that save writes. The map name comes from the file
     * rather than from the sign's text, and only whether that map exists decides the error flag.
     */
    public SignContext(Elemento elemento) {
        int x = elemento.get("x").asInt();
        int y = elemento.get("y").asInt();
        int z = elemento.get("z").asInt();

        World world = elemento.get("world").asCustom(uuid -> Bukkit.getWorld(UUID.fromString(uuid)));

        this.mapName.set(elemento.get("mapName").asString());

        this.ubicacion = Ubicacion.BlockLocation.from(world, x, y, z);

        setBlock();

        setLine(EnumLinesIndexes.STATUS, EnumSignStatus.CREATING_SIGN.formatName);

        this.error = !AbstractMapa.existeMapa(this.mapName.get());
    }

    /**
     * The index only shapes the key, such as sign-3 for 3. It carries no link to a particular
     * sign.
     */
    public Elemento save(int index) {
        Elemento elemento = Elemento.empty(CartelManager.SIGN_CONFIG_PREFIX + index);
        elemento.add("x", this.ubicacion.x);
        elemento.add("y", this.ubicacion.y);
        elemento.add("z", this.ubicacion.z);
        elemento.add("mapName", this.mapName.get());
        elemento.add("world", this.ubicacion.worldID);
        return elemento;
    }

    private void setBlock() {
        Location minecraftLocation = this.ubicacion.getMinecraftLocation();
        Block block = minecraftLocation.getBlock();
        this.sign.set(block);
    }

    private void obtenerDatosCartel() {
        setBlock();

        Block block = this.sign.get();
        // A Wrapper holds the flag because the lambda cannot assign to a local variable.
        Wrapper<Boolean> error = Wrapper.of(false);
        CastUtil.runIfInstance(Sign.class, block.getState(), signState -> {
            List<Component> signLines = signState.getSide(Side.FRONT).lines();
            if (signLines.size() < 2) {
                error.set(true);
                return;
            }

            this.header.set(PlainTextComponentSerializer.plainText().serialize(signLines.getFirst()));
            // The first line must be exactly the plugin identifier in square brackets.
            if (!this.header.get().equals(String.format("[%s]", PyronixPlugin.INSTANCE.identificadorPlugin()))) {
                error.set(true);
                return;
            }

            this.mapName.set(PlainTextComponentSerializer.plainText().serialize(signLines.get(1)));
            if (this.mapName.isEmpty()) {
                error.set(true);
                return;
            }

            if (!AbstractMapa.existeMapa(this.mapName.get())) {
                error.set(true);
                return;
            }
        });

        this.error = error.get();

        if (this.error) return;

        setLines(Map.of(
                EnumLinesIndexes.MAP, ChatFormat.format(String.format("<gold>[<green>%s<gold>]", this.mapName.get()), false),
                EnumLinesIndexes.STATUS, EnumSignStatus.CREATING_SIGN.formatName,
                EnumLinesIndexes.PLAYER_COUNT, ChatFormat.format(String.format("%s / %s", 0, 0), false)
        ), true);
    }

    private void preInicializarPartida() {
        PartidaManager<?, ?, ?> partidaManager = PyronixPlugin.INSTANCE.partidaManager;
        // Las partidas de carteles usan ids negativos
        int id = -2;
        // The first negative id not in use; -1 would mean "no preference" to the game manager.
        while (partidaManager.getIdsEnUso().contains(id)) id--;
        // Example: with -2 and -3 in use, the loop stops at -4. The wrapper is handed to
        // preInicializar and then used to look the game up.
        Wrapper<Integer> idWrapper = Wrapper.of(id);
        partidaManager.preInicializar(idWrapper, Argumentos.of(Bukkit.getConsoleSender()));
        AbstractPartida<?, ?, ?> partida = partidaManager.get(idWrapper).get();
        // If no game comes back, the wrapper stays empty and the next tick tries again.
        // Registering with resetManager is what makes reset below run for this game.
        if (partida != null) {
            this.partidaWrapper.set(partida);
            partida.resetManager.agregarObjeto(this);
        }
    }

    public boolean isCorrect() {
        return !this.error;
    }

    public void setLines(Map<EnumLinesIndexes, Component> lines) {
        setLines(lines, false);
    }

    /**
     * The block's state is cast to Sign, so the block must still be a sign. Clearing is pushed
     * with its own forced update before the sign is waxed, which stops players from editing it,
     * and before the new lines are written.
     */
    public void setLines(Map<EnumLinesIndexes, Component> lines, boolean clearSign) {
        Sign signBlock = (Sign) this.sign.get().getState();
        SignSide signSide = signBlock.getSide(Side.FRONT);
        if (clearSign) {
            clearSign(signSide);
            signBlock.update(true);
        }
        signBlock.setWaxed(true);
        for (Map.Entry<EnumLinesIndexes, Component> pareja : lines.entrySet()) {
            signSide.line(pareja.getKey().index, pareja.getValue());
        }
        signBlock.update(true);
    }

    private void clearSign(SignSide signSide) {
        for (int i = 0; i < 4; i++) {
            signSide.line(i, Component.text(""));
        }
    }

    public void setLine(EnumLinesIndexes enumLinesIndexes, Component component) {
        Sign signBlock = (Sign) this.sign.get().getState();
        signBlock.getSide(Side.FRONT).line(enumLinesIndexes.index, component);
        signBlock.update(true);
    }

    public void onClick(Player player) {
        if (this.error) return;
        AbstractPartida<?, ?, ?> partida = this.partidaWrapper.get();
        if (partida == null) return;
        if (partida.jugadorManager.contains(player.getUniqueId())) return;
        PartidaManager<?, ?, ?> partidaManager = PyronixPlugin.INSTANCE.partidaManager;
        AbstractPartida<?, ?, ?> playerGame = partidaManager.get(player).get();
        // A player in another game is removed from that game's team and player list, but only
        // while that game has not reached INICIANDO. Otherwise the click is ignored.
        if (playerGame != null && !playerGame.equals(partida)) {
            if (playerGame.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIANDO)) return;
            AbstractJugador<?, ?, ?> jugador = playerGame.jugadorManager.get(player.getUniqueId()).get();
            jugador.getEquipo().borrarJugador(CastUtil.cast(jugador));
            playerGame.jugadorManager.remove(player.getUniqueId());
        }
        // The game is created on the first join, with the console as sender and this sign's map
        // name.
        if (!partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.CREADA)) {
            partidaManager.crear(partida.ID, Argumentos.of(Bukkit.getConsoleSender(), this.mapName.get(), 900, 1000));
        }
        // Each player who joins by clicking goes into the ROSA team.
        partida.meterJugadorAEquipo(player, EnumColor.ROSA);
    }

    @Override
    public void tick() {
        if (error) return;
        AbstractPartida<?, ?, ?> partida = this.partidaWrapper.get();
        if (partida == null) {
            preInicializarPartida();
            return;
        }
        EnumEstadoPartida estadoPartida = partida.getEstado();
        // Pre-starts the game, with the console as sender, once its team count reaches
        // minTeamsToStart, which is 1 here.
        if (estadoPartida == EnumEstadoPartida.CREADA && !estadoPartida.haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIANDO)) {
            if (partida.equipoManager.size() >= minTeamsToStart) {
                partida.preIniciar(Argumentos.of(Bukkit.getConsoleSender(), minTeamsToStart));
            }
        }
        // The state was read before reset, so this tick still shows RESETTING whatever reset
        // changes.
        if (estadoPartida == EnumEstadoPartida.TERMINADA) {
            partida.reset();
        }
        updateStatus(partida, estadoPartida);
    }

    private void updateStatus(AbstractPartida<?, ?, ?> partida, EnumEstadoPartida enumEstadoPartida) {
        // The setup states CREADA, PRE_INICIALIZADA and INICIALIZADA all read as WAITING. Any
        // other unlisted state falls back to CREATING_SIGN.
        EnumSignStatus signStatus = switch (enumEstadoPartida) {
            case CREADA, PRE_INICIALIZADA, INICIALIZADA -> EnumSignStatus.WAITING;
            case INICIANDO -> EnumSignStatus.STARTING;
            case INICIADA -> EnumSignStatus.PLAYING;
            case TERMINADA -> EnumSignStatus.RESETTING;
            default -> EnumSignStatus.CREATING_SIGN;
        };

        Map<EnumLinesIndexes, Component> linesToUpdate = new HashMap<>();

        //Estado de la partida
        linesToUpdate.put(EnumLinesIndexes.STATUS, signStatus.formatName);

        //Contador jugadores
        int players = partida == null ? 0 : partida.jugadorManager.size();
        // The count shows a fixed 100 after the slash, so three players read 3 / 100.
        linesToUpdate.put(EnumLinesIndexes.PLAYER_COUNT, ChatFormat.format(String.format("%s / %s", players, 100), false));

        setLines(linesToUpdate);
    }

    @Override
    public boolean reset(AbstractPartida<?, ?, ?> partida) {
        partida.equipoManager.removeAll();
        partida.jugadorManager.removeAll();
        AbstractPuntuacionManager<?> puntuacionManager = partida.componentSystem.get(RegistrosBase.COMPONENTES.PUNTUACIONES_MANAGER);
        if (puntuacionManager != null) {
            puntuacionManager.resetCompleto(partida);
        }
        return true;
    }
}
