package es.selrovel.base.juego.equipo;

import es.selrovel.base.componentes.Componente;
import es.selrovel.base.componentes.SistemaComponente;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.juego.partida.jugador.SimpleJugador;
import es.selrovel.base.registros.RegistrosBase;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ArmorMeta;
import org.bukkit.inventory.meta.trim.ArmorTrim;
import org.bukkit.inventory.meta.trim.TrimMaterial;

/**
 * Un equipo que contiene jugadores.
 */
public abstract class AbstractEquipo<
        J extends AbstractJugador<J, E, P>,
        E extends AbstractEquipo<J, E, P>,
        P extends AbstractPartida<J, E, P>>
        implements IReseteable {

    /**
     * Los componentes que son añadidos de forma extra al crear un equipo por su color.
     * <i>Es importante copiar Map.copyOf.</i>
     */
    private static Map<EnumColor, Map<Componente<?>, Object>> componentesExtras;
    protected Set<J> jugadores = new HashSet<>();

    public final SistemaComponente componentSystem = SistemaComponente.create();

    /**
     * La partida a la que pertenece el equipo.
     */
    public final P partida;

    /**
     * Todas las tareas relacionadas con el equipo, las tareas se cancelan al resetear el equipo.
     */
    public Set<PyronixScheduler.PyronixTask> tareasDelEquipo = new HashSet<>();

    /**
     * Si ya se ha incializado el equipo.
     */
    private boolean initialized = false;

    /**
     * Instancia un equipo sin jugadores.
     * @param color El color del equipo.
     */
    public AbstractEquipo(EnumColor color, P partida) {
        this.partida = partida;
        // This runs inside the constructor, before any subclass field initializer or constructor
        // body, so an override of registrarComponentesExtras must not read subclass instance
        // state.
        registrarComponentesBase(color);
    }

    /**
     * Hook that fills the per-color extras. The result is kept in a static field shared by every
     * subclass, so this runs only for the first team ever built, and later teams reuse that map.
     */
    protected void registrarComponentesExtras(Map<EnumColor, Map<Componente<?>, Object>> componentesExtras) {

    }

    /**
     * Registra todos los componentes por defecto de un equipo indicado por su color.
     * @param color el color con el que se reigstrarán los componentes.
     */
    private void registrarComponentesBase(EnumColor color) {
        componentSystem.add(RegistrosBase.COMPONENTES.COLOR, color);

        // Solo se registran una vez todos los componentes iniciales de los equipos.
        if (componentesExtras == null) {
            Map<EnumColor, Map<Componente<?>, Object>> mapa = new HashMap<>();
            registrarComponentesExtras(mapa);
            // Map.copyOf makes the outer map unmodifiable and throws on null keys or values. The
            // inner per-color maps are kept as given.
            componentesExtras = Map.copyOf(mapa);
        }

        // Colors with no entry get no extra components.
        Map<Componente<?>, Object> extra = componentesExtras.get(color);
        if (extra != null)
            componentSystem.putAll(extra);
    }

    public boolean agregarJugador(J jugador) {
        return this.jugadores.add(jugador);
    }

    public boolean borrarJugador(J jugador) {
        return this.jugadores.remove(jugador);
    }

    public final void setJugadores(Collection<J> jugadoresEquipo) {
        // Passing this team's own set empties the team, because the set is cleared before the
        // copy.
        jugadores.clear();
        jugadores.addAll(jugadoresEquipo);
    }

    public void borrarJugadores() {
        // Slots are emptied while the players are still members, and the set is cleared
        // afterwards.
        jugadores.forEach(SimpleJugador::vaciarTodosLosSlots);
        jugadores.clear();
    }

    /**
     * Returns the live set, not a copy, so changes made through it alter the team.
     */
    public final Set<J> getJugadores() {
        return jugadores;
    }

    public final EnumColor getColor() {
        return componentSystem.get(RegistrosBase.COMPONENTES.COLOR);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final void ejecutarFuncionTodosLosJugadores(Consumer<J> jugadorConsumer) {
        jugadores.forEach(jugadorConsumer::accept);
    }

    protected void ponerArmadurasATodos(ItemStack[] armor) {
        ejecutarFuncionTodosLosJugadores(player -> this.ponerArmadura(player, armor));
    }

    protected final void ponerArmadura(J Jugador, ItemStack[] armor) {
        Player player = Jugador.getMinecraftPlayer();
        // Offline or invalid players are skipped without error.
        if (player != null && player.isValid())
            player.getInventory().setArmorContents(armor);
    }

    protected final ItemStack getStackWithTrimAndIrrompible(ItemStack stack) {
        // Returns null for a null stack or one without armor meta. Otherwise it changes the same
        // stack and returns it.
        if (stack == null || stack.getItemMeta() == null || !(stack.getItemMeta() instanceof ArmorMeta meta))
            return null;
        meta.setUnbreakable(true);
        // The third argument lifts the level limit. Binding curse keeps the piece from being taken
        // off.
        meta.addEnchant(Enchantment.BINDING_CURSE, 1, true);

        EnumColor color = getColor();
        ArmorTrim armorTrim = new ArmorTrim(TrimMaterial.REDSTONE, color.trim);
        // Italic is turned off because custom item names show in italic by default.
        Component componente = ChatFormat.format(
                String.format("<green>Vestimenta equipo %s", color.formatedColoredName()),
                false
        ).decoration(TextDecoration.ITALIC, false);
        meta.displayName(componente);
        meta.setTrim(armorTrim);

        // A zero armor modifier on the item replaces the material's default armor attributes, so
        // the piece gives no armor.
        meta.addAttributeModifier(
                Attribute.ARMOR,
                new AttributeModifier(
                        PyronixPlugin.generateKey("armor"),
                        0,
                        AttributeModifier.Operation.ADD_NUMBER,
                        EquipmentSlotGroup.ANY
                )
        );

        // Meta is a copy, so nothing reaches the stack until it is set back.
        stack.setItemMeta(meta);

        return stack;
    }

    /**
     * Agrega una tarea al equipo.
     */
    public final void addTarea(PyronixScheduler.PyronixTask task) {
        tareasDelEquipo.add(task);
    }

    /**
     * Método que se ejecuta antes de iniciar la partida.
     */
    public abstract void preIniciar();

    public final void tpJugadoresSpawn() {
        Location spawn = componentSystem.get(RegistrosBase.COMPONENTES.SPAWN);
        if (spawn != null)
            // Offline players are skipped, as in ponerArmadura.
            ejecutarFuncionTodosLosJugadores(player -> {
                if (player.esMinecraftPlayerValido()) player.getMinecraftPlayer().teleport(spawn);
            });
    }

    /**
     * Se resetea al equipo. Para uso interno, se llama desde {@link #reset(AbstractPartida)}.
     */
    public abstract boolean resetExtra(AbstractPartida<?, ?, ?> partida);

    @Override
    public final boolean reset(AbstractPartida<?, ?, ?> partida) {
        // Tasks are cancelled and forgotten first. Then the flag is lowered so the factory's
        // preInicializarBase registers and preinitializes the team again.
        tareasDelEquipo.forEach(PyronixScheduler.PyronixTask::cancel);
        tareasDelEquipo.clear();
        initialized = false;
        return resetExtra(partida);
    }

    @Override
    public String toString() {
        return "AbstractEquipo{" +
                "color=" + getColor() +
                "jugadores=" + jugadores +
                '}';
    }
}
