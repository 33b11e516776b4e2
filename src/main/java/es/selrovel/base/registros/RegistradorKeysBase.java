/*
 * Holds a fixed set of Key constants, each built by registrar, which just wraps Key.of and never
 * stores anything in the inherited registry. All the overridden lookup, listing and registration
 * methods are final and throw UnsupportedOperationException. So these keys are reached only
 * through the public fields, not by identifier. getKeyClass reports Key.class, the class under
 * which RegistrosBase files and later finds this registrar.
 */
package es.selrovel.base.registros;

import es.selrovel.base.core.Key;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.util.ficheros.Valor;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class RegistradorKeysBase extends RegistradorBase<Key> {

	/**
	 * Each constant is built during construction through registrar. Since registrar is protected
	 * and not final, a subclass override would run here, before the subclass's own fields are
	 * initialised.
	 */
	public final Key BLOCK_TEAM_SELECTION_CONFIG = registrar("bloqueAsignarEquipo"),
	
					 COLOR = registrar("color"),
					 ACTIONS_ARGS = registrar("argsAccion"),
					 
					 MATERIAL = registrar("material"),
					 CUSTOM_MODEL_DATA = registrar("customModelData"),
					 MAX_STACK = registrar("maxStack"),
					 CUSTOM_NAME = registrar("titulo"),
					 AMOUNT = registrar("amount"),
					 ENCHANTMENTS = registrar("enchantments"),
					 LORES = registrar("lores"),
					 
					 INGREDIENT = registrar("ingredient"),
					 INGREDIENTS = registrar("ingredients"),
					 XP = registrar("xp"),
					 COOK_TIME = registrar("cookTime"),
					 CRAFTING_TYPE = registrar("craftingType"),
					 RESULT = registrar("result"),
					 
					 ACTION_MAX_TICKS = registrar("maxTicks"),
					 ACTION_STRUCTURE = registrar("estructura"),
					 ACTION_WAIT_TICKS = registrar("ticksEspera"),
					 ACTION_MIN_TICKS = registrar("ticksMinimosRequeridos"),
					 ACTION_X_AREA = registrar("xArea"),
					 ACTION_Y_AREA = registrar("yArea"),
					 ACTION_Z_AREA = registrar("zArea"),
					 ACTION_DAMAGE = registrar("dano"),
					 ACTION_EFFECT = registrar("efecto"),
					 ACTION_DURATION = registrar("duracion"),
					 ACTION_AMPLIFIER = registrar("amplificador"),
					 ACTION_ORIGIN = registrar("origen"),
					 ACTION_MAX_ANGLE = registrar("maxAngulo"),
					 ACTION_PERIOD_ANGLE = registrar("periodoAngulo"),
					 
					 ENTITY_TAG_CUSTOM_ENTITY = registrar("customEntity"),
					 
					 GAME_MAX_PLAYER = registrar("maxPlayers"),
					 GAME_MIN_PLAYER = registrar("minPlayers"),
					 GAME_WAIT_TIMER = registrar("waitTimer"),
					 
					 GAME_CLIENT_TIME = registrar("clientTime")
					 
	;
	
	/**
	 * Nothing is recorded in the base registry, which is why the get methods below could not
	 * return these keys even if they did not throw.
	 */
	protected Key registrar(String key) {
		return Key.of(key);
	}
	
	@Override
	public Class<?> getKeyClass() {
		// RegistrosBase uses this class as the map key, so its constructor's
		// getRegistrador(Key.class) picks this registrar unless a subclass registered another for
		// Key.class first.
		return Key.class;
	}

	@Override
	public final IRegistro<Key> getPorColorSuffix(String suffix, EnumColor color) {
		// Final, so no subclass can turn per-colour lookup back on.
		throw new UnsupportedOperationException();
	}

	@Override
	public final Map<String, IRegistro<Key>> getElementos() {
		// Listing is blocked because these keys are never held in a map to list.
		throw new UnsupportedOperationException();
	}

	@Override
	public final <K, V> Map<K, V> getElementos(Function<String, K> transformarClave,
			Function<Key, V> transformarValor) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected final IRegistro<Key> registrarElemento(Enum<?> enumObject, Supplier<Key> supplier) {
		// All four registrarElemento overloads throw and are final, leaving registrar as the only
		// way a subclass can add keys.
		throw new UnsupportedOperationException();

	}

	@Override
	protected final IRegistro<Key> registrarElemento(String identificador, Supplier<Key> supplier) {
		throw new UnsupportedOperationException();

	}

	@Override
	protected final IRegistro<Key> registrarElemento(String identificador, Function<String, Key> funcion) {
		throw new UnsupportedOperationException();

	}

	@Override
	protected final IRegistro<Key> registrarElemento(Enum<?> enumObject, String suffix, Supplier<Key> supplier) {
		throw new UnsupportedOperationException();

	}

	/**
	 * The random registrations are blocked in both forms, weighted map and plain list.
	 */
	@Override
	protected final IRegistro<Key> registrarElementoRandom(String identificador,
			Map<IRegistro<Key>, Integer> registrosPesos) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected final IRegistro<Key> registrarElementoRandom(String identificador,
			List<IRegistro<Key>> registros) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final IRegistro<Key> get(Enum<?> enumObject) {
		// Lookup by enum, string, Valor or int all throw; callers must use the public fields
		// directly.
		throw new UnsupportedOperationException();
	}

	@Override
	public final IRegistro<Key> get(String identificador) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final IRegistro<Key> get(Valor identificador) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final IRegistro<Key> get(int indentificador) {
		throw new UnsupportedOperationException();
	}
	
}
