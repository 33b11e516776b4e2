/*
 * Match clock whose per-second hooks do nothing, so the base loop only shows and advances the
 * count.
 */
package es.selrovel.base.auto;

import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.AbstractTiempoManager;

public class CronometroEmpezarPartida extends AbstractTiempoManager<AbstractPartida<?, ?, ?>> {

    public CronometroEmpezarPartida(AbstractPartida<?, ?, ?> partida, int empezarEn, boolean inverso) {
        super(partida, empezarEn, inverso);
    }

    @Override
    protected void preTickCronometro() {

    }

    @Override
    protected void tickCronometro() {

    }

    @Override
    public void finalizarPartida() {
        // Stops the task without ending the match as the base method does; partidaIniciada must
        // have run first, since the task is used without a null check.
        this.tareaCronometro.cancel();
    }


}
