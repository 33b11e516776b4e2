/*
 * Map of a game, built from the game and map name with Mapa.Configuracion for its settings. The
 * configuration marks the map as resettable and adds no properties or block rules. Resetting the
 * game restores the map's saved blocks.
 */
package es.selrovel.ejemplo;

import es.selrovel.base.juego.mapa.AbstractConfiguracionMapa;
import es.selrovel.base.juego.mapa.AbstractMapa;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.util.ficheros.Elemento;

import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;

/**
 * El mapa de una partida; al resetear la partida sus bloques vuelven a como se guardaron.
 */
public class Mapa extends AbstractMapa<Mapa.Configuracion, Jugador, Equipo, Partida> {

    public Mapa(Partida partida, String nombre) {
        super(partida, nombre, Configuracion::new);
    }

    @Override
    protected void comprobarExtra(List<Component> errores) {
    }

    @Override
    public boolean reset(AbstractPartida<?, ?, ?> partida) {
        // Restores the map's blocks, then returns false, as the display reset object in Partida
        // does.
        resetMapa();
        return false;
    }

    /**
     * Mapas reseteables, sin propiedades propias.
     */
    public static class Configuracion extends AbstractConfiguracionMapa {
        /**
         * Built both by Mapa's constructor reference and by the mapa command's
         * invocarConfiguracionMapa.
         */
        public Configuracion(String nombre) {
            super(nombre);
        }

        @Override
        protected void crearPropiedadesBasicasExtra(List<Elemento> elementos) {
        }

        @Override
        protected void getBloquesIgnoradosResetFicheroExtra(Set<Material> materialesIgnorados) {
        }

        @Override
        protected void getBloquesParaResetExtra(Set<Material> materiales) {
        }

        @Override
        public boolean isReseteable() {
            // True so the map's blocks can be restored when the game resets.
            return true;
        }

        @Override
        protected void leerPropiedadesExtra() {
        }
    }
}
