/*
 * Holds every generator of one match and creates each one from its marker config through the
 * factory registered under generadorTipo. A timer started when the match begins drives them all.
 * Each run calls preTick on all generators and then tick on all, which keeps the order that
 * Generador's shared counter needs. The timer cancels itself once the match state is not at or
 * past INICIADA.
 */
package es.selrovel.base.juego.mapa.generadores;

import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.core.exceptions.ExceptionManager;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.mapa.MarcadorConfiguracion;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.EnumEstadoPartida;
import es.selrovel.base.juego.partida.IReseteable;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class GeneradoresManager implements PyronixScheduler.PyronixTaskRunnable, IReseteable {
	
	/**
	 * A HashSet, so generators run in no set order relative to each other.
	 */
	private final Set<Generador> generadores = new HashSet<>();
	private final AbstractPartida<?, ?, ?> partida;
	
	public GeneradoresManager(AbstractPartida<?, ?, ?> partida) {
		this.partida = partida;
	}
	
	@Override
	public boolean reset(AbstractPartida<?, ?, ?> partida) {
		this.ejecutarFuncionEnTodos(Generador::reset);
		return false;
	}
	
	private void ejecutarFuncionEnTodos(Consumer<Generador> funcion) {
		this.generadores.forEach(funcion);
	}
	
	public void partidaIniciada() {
		// No delay and a period of one tick.
		PyronixScheduler.runTaskTimer(0L, 1L, this);
	}
	
	public void add(MarcadorConfiguracion generadorConfig) {
		final IRegistro<IGeneratorFactory> factoryRegistry = generadorConfig.config.get("generadorTipo").asCustom(RegistrosBase.GENERADORES::get);
		
		// An unknown generadorTipo is reported through ExceptionManager with the marker ID and the
		// map's unique name.
		if (factoryRegistry.isEmpty()) {
			final AbstractMapa<?, ?, ?, ?> mapa = this.partida.componentSystem.get(RegistrosBase.COMPONENTES.MAPA);
			final Map<String, String> mapaError = Map.of("id", generadorConfig.config.id, "map", mapa.nombreUnico);
			ExceptionManager.throwSimpleException(RegistrosBase.ERRORES.GENERATOR_TYPE_DONT_EXIST, mapaError);
		}
		
		final IGeneratorFactory generatorFactory = factoryRegistry.get();
		
		final Generador generadorInvocado = generatorFactory.create(generadorConfig, this.partida);
		
		this.generadores.add(generadorInvocado);
	}
	
	@Override
	public void run(PyronixScheduler.PyronixTask task) {
		if (!this.partida.getEstado().haSuperadoOEstaEnEstado(EnumEstadoPartida.INICIADA)) {
			task.cancel();
			return;
		}
		
		this.ejecutarFuncionEnTodos(Generador::preTick);
		this.ejecutarFuncionEnTodos(Generador::tick);
	}
	
	
}
