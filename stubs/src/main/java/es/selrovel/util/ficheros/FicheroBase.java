// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.ficheros;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A plain UTF-8 text file handled line by line; a missing file reads as no lines. */
public class FicheroBase {

    private final Path ruta;

    private FicheroBase(Path ruta) {
        this.ruta = ruta;
    }

    /** The file at {@code ruta}, extension included; nothing is read. */
    public static FicheroBase of(Path ruta) {
        return new FicheroBase(ruta);
    }

    public List<String> getAllLines() {
        if (!Files.isRegularFile(ruta)) {
            return new ArrayList<>();
        }
        try {
            return Files.readAllLines(ruta, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Overwrites the file with one line per entry, without a trailing line break. */
    public void escribirLineas(List<String> lineas) {
        try {
            Path padre = ruta.toAbsolutePath().getParent();
            if (padre != null) {
                Files.createDirectories(padre);
            }
            Files.writeString(ruta, String.join("\n", lineas), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Calls {@code accion} for each non-blank line. */
    public void ejecutarFuncionACadaLinea(Consumer<String> accion) {
        for (String linea : getAllLines()) {
            if (!linea.isBlank()) {
                accion.accept(linea);
            }
        }
    }
}
