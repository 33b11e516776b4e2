// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util;

public class ExitoHandler {

    private final boolean exito;

    private ExitoHandler(boolean exito) {
        this.exito = exito;
    }

    public static ExitoHandler terminado(boolean exito) {
        return new ExitoHandler(exito);
    }

    public ExitoHandler ifExito(Runnable accion) {
        if (exito) {
            accion.run();
        }
        return this;
    }

    public ExitoHandler ifFracaso(Runnable accion) {
        if (!exito) {
            accion.run();
        }
        return this;
    }
}
