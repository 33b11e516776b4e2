package es.selrovel.base.registros;

import es.selrovel.base.juego.mapa.generadores.GeneradorBloque;
import es.selrovel.base.juego.mapa.generadores.GeneradorEntidad;
import es.selrovel.base.juego.mapa.generadores.GeneradorItem;
import es.selrovel.base.juego.mapa.generadores.IGeneratorFactory;
import es.selrovel.base.registros.tipo.IRegistro;

/**
 * Registrador que almacena las fabricas de generadores en lugar de sus instancias.
 */
public class RegistradorGeneradoresBase extends RegistradorBase<IGeneratorFactory> {

    /**
     * Constructor references act as the factories. Each registry always returns the same factory
     * object captured here.
     */
    public final IRegistro<IGeneratorFactory> ITEM = this.registrarGenerador("item", GeneradorItem::new);
    public final IRegistro<IGeneratorFactory> BLOQUE = this.registrarGenerador("bloque", GeneradorBloque::new);
    public final IRegistro<IGeneratorFactory> ENTIDAD = this.registrarGenerador("entidad", GeneradorEntidad::new);

    protected final IRegistro<IGeneratorFactory> registrarGenerador(String id, IGeneratorFactory factory) {
        // The supplier hands back the captured factory, never a new one, so all lookups share it.
        return this.registrarElemento(id, () -> factory);
    }

    // Sin comprobacion de duplicados: un id repetido conserva el primer registro
    @Override
    protected void checkId(String id) {}

    @Override
    public Class<?> getKeyClass() {
        return IGeneratorFactory.class;
    }
}
