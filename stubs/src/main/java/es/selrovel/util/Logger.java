// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util;

import java.util.logging.Level;

/**
 * Static facade over a java.util.logging logger. The message goes through String.format only when
 * arguments are given; before setLogger a logger of its own is used.
 */
public final class Logger {

    private static volatile java.util.logging.Logger logger;

    private Logger() {
    }

    public static void setLogger(LoggerResolver resolver) {
        logger = resolver.logger;
    }

    public static void severe(String mensaje, Object... args) {
        log(Level.SEVERE, mensaje, args);
    }

    public static void info(String mensaje, Object... args) {
        log(Level.INFO, mensaje, args);
    }

    private static void log(Level nivel, String mensaje, Object[] args) {
        String texto = args == null || args.length == 0 ? mensaje : String.format(mensaje, args);
        java.util.logging.Logger destino = logger;
        if (destino == null) {
            destino = java.util.logging.Logger.getLogger("es.selrovel.util");
        }
        destino.log(nivel, texto);
    }

    public static class LoggerResolver {

        private final java.util.logging.Logger logger;

        public LoggerResolver(java.util.logging.Logger logger) {
            this.logger = logger;
        }
    }
}
