/*
 * Builds one registrar per value type and publishes each through a static field. The constructor
 * first lets a subclass add its own registrars through registrarRegistradores, then adds the base
 * ones. registrar files each by its getKeyClass with putIfAbsent, so the first registrar for a
 * class wins. The static fields are then filled by looking up those classes, so each holds
 * whichever registrar won, cast to the field's type. Constructing a second instance reassigns
 * every static field.
 */
package es.selrovel.base.registros;

import es.selrovel.base.componentes.Componente;
import es.selrovel.base.core.Key;
import es.selrovel.base.estructuras.Patron;
import es.selrovel.base.juego.areas.Area;
import es.selrovel.base.juego.bloques.IAccionBloque;
import es.selrovel.base.juego.entidades.AccionEntidad;
import es.selrovel.base.juego.items.AccionItem;
import es.selrovel.base.juego.mapa.TipoMarcador;
import es.selrovel.base.juego.mapa.generadores.IGeneratorFactory;
import es.selrovel.base.juego.mapa.generadores.condiciones.Condicion;
import es.selrovel.base.sonido.SonidoBase;
import es.selrovel.base.stats.StatKey;
import es.selrovel.util.util.CastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.bukkit.entity.Display;

public class RegistrosBase {

	public static RegistradorComponentesBase COMPONENTES;
	public static RegistradorSonidosBase SONIDOS;
	
	public static RegistradorAccionesItemsBase ACCIONES_ITEMS;
	public static RegistradorAccionesBloquesBase ACCIONES_BLOQUES;
	public static RegistradorAccionesEntidadesBase ACCIONES_ENTIDADES;
	public static RegistradorCreadorAreasBase CREADOR_AREAS;
	
	public static RegistradorCondicionesGeneradorBase CONDICIONES_GENERADORES;
	
	public static RegistradorTiposMarcadoresBase TIPO_MARCADORES;
	public static RegistradorGeneradoresBase GENERADORES;
	
	public static RegistradorPatronBase PATRONES;
	
	public static RegistradorDisplayTransformacionesBase DISPLAY_TRANSFORMACIONES;
	
	public static RegistradorErroresBase ERRORES;
	
	public static RegistradorKeysBase KEYS;
	
	public static RegistradorStatsBase STATS;
	
	
	
	/**
	 * A HashMap keyed by exact class, so a registrar is found only by the very class its
	 * getKeyClass returned, never by a subtype or supertype.
	 */
	private final Map<Class<?>, RegistradorBase<?>> registros = new HashMap<>();
	
	public RegistrosBase() {
		// Must run before the lookups below, or every static field would be set to null.
		this.postRegistrarRegistradores();
		// Each class here must equal some registrar's getKeyClass().
		COMPONENTES = getRegistrador(Componente.class);
		SONIDOS = getRegistrador(SonidoBase.class);
		ACCIONES_ITEMS = getRegistrador(AccionItem.class);
		ACCIONES_BLOQUES = getRegistrador(IAccionBloque.class);
		ACCIONES_ENTIDADES = getRegistrador(AccionEntidad.class);
		CREADOR_AREAS = getRegistrador(Area.class);
		CONDICIONES_GENERADORES = getRegistrador(Condicion.class);
		TIPO_MARCADORES = getRegistrador(TipoMarcador.class);
		GENERADORES = getRegistrador(IGeneratorFactory.class);
		PATRONES = getRegistrador(Patron.class);
		DISPLAY_TRANSFORMACIONES = getRegistrador(Display.class);
		ERRORES = getRegistrador(es.selrovel.base.core.exceptions.Exception.class);
		KEYS = getRegistrador(Key.class);
		STATS = getRegistrador(StatKey.class);
	}
	
	protected <E, R extends RegistradorBase<?>> R getRegistrador(Class<E> clase) {
		// Gives null when no registrar reported this class.
		RegistradorBase<?> registrador = this.registros.get(clase);
		return CastUtil.cast(registrador);
	}
		
	/**
	 * Hook for subclasses. It runs inside this constructor, before the base registrars and before
	 * the subclass's own instance fields are initialised.
	 */
	protected void registrarRegistradores() {
	}
	
	// Los registradores de las subclases van primero para que putIfAbsent conserve los suyos
	private void postRegistrarRegistradores() {
		this.registrarRegistradores();
		// Each supplier is called even when its class is already taken, so the base registrar is
		// still built, with its public fields registered, and then discarded.
		registrar(RegistradorComponentesBase::new);
		registrar(RegistradorSonidosBase::new);
		registrar(RegistradorAccionesItemsBase::new);
		registrar(RegistradorAccionesBloquesBase::new);
		registrar(RegistradorAccionesEntidadesBase::new);
		registrar(RegistradorCreadorAreasBase::new);
		registrar(RegistradorCondicionesGeneradorBase::new);
		registrar(RegistradorTiposMarcadoresBase::new);
		registrar(RegistradorGeneradoresBase::new);
		registrar(RegistradorPatronBase::new);
		registrar(RegistradorDisplayTransformacionesBase::new);
		registrar(RegistradorErroresBase::new);
		registrar(RegistradorKeysBase::new);
		registrar(RegistradorStatsBase::new);
	}
	
	/**
	 * Returns the class the registrar was filed under, whether or not it was actually stored.
	 */
	protected Class<?> registrar(Supplier<RegistradorBase<?>> registradorSupplier) {
		var registrador = registradorSupplier.get();
		Class<?> keyClass = registrador.getKeyClass(); 
		
		// Example: if a subclass first registered a registrar whose getKeyClass is Key.class, the
		// RegistradorKeysBase built later is not stored, and KEYS gets the subclass one.
		this.registros.putIfAbsent(keyClass, registrador);
		
		return keyClass;
	}
	
	
}
