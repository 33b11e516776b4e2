// Stand-in for the es.selrovel.util library (not available here), written from the callers in es.selrovel.base.
package es.selrovel.util.ficheros;

import es.selrovel.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * A UTF-8 text file of {@link Elemento}s, edited in memory and written back. Layout: an unindented
 * {@code id:} header per element followed by indented {@code key: value} lines; lines starting with
 * {@code #} or {@code //} and blank lines are ignored.
 */
public class PyronixFile {

    private static final String EXTENSION = ".pyx";
    private static final String SANGRIA = "  ";

    private final Path ruta;
    private final Map<String, Elemento> elementos = new LinkedHashMap<>();

    private PyronixFile(Path ruta) {
        this.ruta = ruta;
    }

    /** The file {@code carpeta/nombre.pyx}; nothing is read. */
    public static PyronixFile of(Path carpeta, String nombre) {
        return new PyronixFile(carpeta.resolve(nombre + EXTENSION));
    }

    public static PyronixFile of(Path ruta) {
        return new PyronixFile(ruta);
    }

    /**
     * Copies the classpath resource {@code carpeta/nombre.pyx} over {@code destino}, or creates an empty
     * {@code destino} when there is no such resource.
     */
    public static void copiarFichero(String nombre, PyronixFile destino, String carpeta) {
        String recurso = carpeta + "/" + nombre + EXTENSION;
        ClassLoader contexto = Thread.currentThread().getContextClassLoader();
        InputStream entrada = contexto != null ? contexto.getResourceAsStream(recurso) : null;
        if (entrada == null) {
            entrada = PyronixFile.class.getClassLoader().getResourceAsStream(recurso);
        }
        if (entrada == null) {
            destino.crearSiNoExiste();
            return;
        }
        try (InputStream in = entrada) {
            destino.crearCarpetaPadre();
            Files.copy(in, destino.ruta, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean existe() {
        return Files.exists(ruta);
    }

    public void crearSiNoExiste() {
        if (existe()) {
            return;
        }
        try {
            crearCarpetaPadre();
            Files.createFile(ruta);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Replaces the in-memory elements with the file's; a missing file leaves none. Bad lines are logged and skipped. */
    public void parsear() {
        elementos.clear();
        if (!Files.isRegularFile(ruta)) {
            return;
        }
        List<String> lineas;
        try {
            lineas = Files.readAllLines(ruta, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Elemento actual = null;
        for (int i = 0; i < lineas.size(); i++) {
            String linea = lineas.get(i).stripTrailing();
            String limpia = linea.strip();
            if (limpia.isEmpty() || limpia.startsWith("#") || limpia.startsWith("//")) {
                continue;
            }
            boolean sangrada = Character.isWhitespace(linea.charAt(0));
            if (!sangrada && limpia.endsWith(":")) {
                actual = Elemento.empty(limpia.substring(0, limpia.length() - 1).strip());
                elementos.put(actual.id, actual);
                continue;
            }
            int dosPuntos = limpia.indexOf(':');
            if (!sangrada || actual == null || dosPuntos <= 0) {
                Logger.severe("Linea %d no valida en %s: %s", i + 1, ruta, linea);
                continue;
            }
            actual.add(limpia.substring(0, dosPuntos).strip(), limpia.substring(dosPuntos + 1).strip());
        }
    }

    /** Ids in file order (a copy). */
    public List<String> getIds() {
        return new ArrayList<>(elementos.keySet());
    }

    /** The live element, or null. */
    public Elemento getElemento(String id) {
        return elementos.get(id);
    }

    /** The elements whose id contains {@code parte}, in a new list. */
    public List<Elemento> getElementoQueContenga(String parte) {
        List<Elemento> encontrados = new ArrayList<>();
        for (Elemento elemento : elementos.values()) {
            if (elemento.id.contains(parte)) {
                encontrados.add(elemento);
            }
        }
        return encontrados;
    }

    /** Adds the element, replacing any with the same id. */
    public void agregarElemento(Elemento elemento) {
        elementos.put(elemento.id, elemento);
    }

    public void agregarTodo(List<Elemento> lista) {
        lista.forEach(this::agregarElemento);
    }

    /** Removes the element with the same id. */
    public void borrarElemento(Elemento elemento) {
        elementos.remove(elemento.id);
    }

    /** Writes every in-memory element over the file, creating its folders. Null values are left out. */
    public void serializar() {
        List<String> lineas = new ArrayList<>();
        for (Elemento elemento : elementos.values()) {
            if (!lineas.isEmpty()) {
                lineas.add("");
            }
            lineas.add(elemento.id + ":");
            elemento.valores().forEach((clave, valor) -> {
                String texto = valor.asString();
                if (texto != null) {
                    lineas.add(SANGRIA + clave + ": " + texto);
                }
            });
        }
        try {
            crearCarpetaPadre();
            Files.write(ruta, lineas, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Deletes the path, recursively when it is a folder. */
    public void borrar() {
        if (!Files.exists(ruta)) {
            return;
        }
        try (Stream<Path> rutas = Files.walk(ruta)) {
            for (Path p : rutas.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(p);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void crearCarpetaPadre() throws IOException {
        Path padre = ruta.toAbsolutePath().getParent();
        if (padre != null) {
            Files.createDirectories(padre);
        }
    }

    @Override
    public String toString() {
        return ruta.toString();
    }
}
