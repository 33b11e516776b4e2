package es.selrovel.ejemplo;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;

import standin.Consola;
import standin.Servidor;

/**
 * The example on the stand-in server, driven by console lines; one server per test class (one JVM each).
 */
abstract class PruebaServidor {
    @TempDir
    static Path carpeta;

    static final List<String> salida = new ArrayList<>();
    static Servidor servidor;
    static Consola consola;

    static void arrancar() throws Exception {
        servidor = new Servidor(carpeta, salida::add);
        servidor.cargarPlugin();
        consola = new Consola(servidor);
    }

    /** Runs the lines and returns what they printed. */
    static List<String> ejecutar(String... lineas) {
        int desde = salida.size();
        for (String linea : lineas) consola.ejecutar(linea);
        return List.copyOf(salida.subList(desde, salida.size()));
    }

    static Path datos(String ruta) {
        return carpeta.resolve("plugins/Ejemplo").resolve(ruta);
    }
}
