package es.selrovel.base.juego.mapa.serializador;

import es.selrovel.base.componentes.Componente;
import es.selrovel.base.juego.equipo.EnumColor;
import es.selrovel.base.juego.equipo.EquipoManager;
import es.selrovel.base.juego.mapa.MarcadorConfiguracion;
import es.selrovel.base.juego.mapa.TipoMarcador;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.util.ExitoHandler;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.EnumUtil;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Holds the map markers grouped by type. It needs setPartida before components can be applied to
 * teams.
 */
public class Marcadores {

    public static Marcadores of (Map<TipoMarcador, List<MarcadorConfiguracion>> marcadoresPorTipo) {
        return new Marcadores (marcadoresPorTipo);
    }

    private AbstractPartida<?, ?, ?> partida;
    protected final Map<TipoMarcador, List<MarcadorConfiguracion>> marcadoresPorTipo;

    private Marcadores (Map<TipoMarcador, List<MarcadorConfiguracion>> marcadoresPorTipo) {
        this.marcadoresPorTipo = marcadoresPorTipo;
    }

    public void setPartida (AbstractPartida<?, ?, ?> partida) {
        this.partida = partida;

    }

    /**
     * This returns null when the map has no markers of that type.
     */
    public List<MarcadorConfiguracion> get (IRegistro<TipoMarcador> tipoSupplier) {
        return get (tipoSupplier.get ());
    }

    /**
     * Devuelve los marcadores si encuentra, de lo contrario devuelve una lista vacía.
     *
     * @param tipoSupplier El tipo de marcador
     * @return La lista que corresponde o una nueva instancia sin nada
     */
    public List<MarcadorConfiguracion> getOrEmpty (IRegistro<TipoMarcador> tipoSupplier) {
        List<MarcadorConfiguracion> marcadoresObtenidos = get (tipoSupplier);
        return marcadoresObtenidos != null ? marcadoresObtenidos : List.of ();
    }

    private List<MarcadorConfiguracion> get (TipoMarcador tipo) {
        return marcadoresPorTipo.get (tipo);
    }


    /**
     * Pone un componente a los equipos cuyo color aparece en los marcadores del tipo indicado
     *
     * @param tipoMarcador el tipo de marcador cuyos marcadores se recorren
     * @param <T>          el tipo de componente a poner.
     * @param componente   el componente a poner
     * @param funcion      la función que obtiene el valor del componente a partir del marcador.
     * @return número de éxitos con éste método.
     */
    public <T> int setComponente (IRegistro<TipoMarcador> tipoMarcador, IRegistro<Componente<T>> componente, Function<MarcadorConfiguracion, T> funcion) {
        /*
          En éste momento tenemos marcadores y partida
         */
        if (this.partida == null) {
            // The team manager comes from the match, so setPartida must have been called first.
            throw new IllegalStateException ("No se puede obtener EquipoManager porque partida es Nula, por eso no se puede poner los componentes a los equipos.");
        }
        EquipoManager<?, ?, ?> equipoManager = this.partida.equipoManager;


        List<MarcadorConfiguracion> marcadores = this.getOrEmpty (tipoMarcador);
        int sucess = 0;
        // Markers without a color, or whose color is not an EnumColor name, are skipped without
        // counting.
        for (MarcadorConfiguracion marcador : marcadores) {
            //Consigue el color del marcador
            Valor colorValor = marcador.config.get (RegistrosBase.KEYS.COLOR.key);
            if (colorValor == null) {
                continue;
            }

            EnumColor color = EnumUtil.valueOfSecure (EnumColor.class, colorValor.asString ());
            if (color == null) {
                continue;
            }
            //Calcula el valor del componente
            T obj = funcion.apply (marcador);

            //Recoge el equipo y le pone el componente
            equipoManager.get (color).ifPresent (
                    eq -> eq.componentSystem.add (componente, obj)
            );

            // The count includes markers whose color has no team in this match, because the
            // component is simply not added there. funcion is still applied for them.
            sucess++;


        }
        return sucess;
    }

    /**
     * Ejecuta consumidor en los marcadores correspondientes a tipoSupplier
     *
     * @param tipoSupplier El tipo de marcador
     * @param consumidor   Opcional<br />
     *                     El método que de se trata
     * @return éxito
     */
    public ExitoHandler ejecutarEnTipo (IRegistro<TipoMarcador> tipoSupplier, Consumer<MarcadorConfiguracion> consumidor) {
        // A null type, a null consumer, or a type with no markers or an empty list all report
        // failure without running anything.
        if (tipoSupplier == null) {
            return ExitoHandler.terminado (false);
        }
        return ejecutarEnTipo (tipoSupplier.get (), consumidor);
    }

    public ExitoHandler ejecutarEnTipo (TipoMarcador tipo, Consumer<MarcadorConfiguracion> consumidor) {
        if (consumidor == null) {
            return ExitoHandler.terminado (false);
        }
        //Ejecuta en el tipo indicado.
        List<MarcadorConfiguracion> marcadores = this.marcadoresPorTipo.get (tipo);
        if (marcadores == null || marcadores.isEmpty ()) {
            return ExitoHandler.terminado (false);
        }

        marcadores.forEach (consumidor);
        return ExitoHandler.terminado (true);
    }


}
