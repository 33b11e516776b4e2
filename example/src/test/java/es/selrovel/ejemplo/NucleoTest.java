/*
 * Tests the core on a start where the data folder and a config.yml that sets only mundoNormal
 * already exist. The covered areas are startup output, config lookups falling back to jar
 * defaults, chat prefixing, the tick scheduler, timed components and event dispatch by class. The
 * @BeforeAll writes the files before arrancar so the plugin finds them when it loads. All tests
 * share one server and one output list, so each assertion reads only the slice that its own
 * ejecutar call returns, except checks about startup, which read the whole list.
 */
package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.selrovel.base.componentes.Componente;
import es.selrovel.base.componentes.ITransformable;
import es.selrovel.base.componentes.SistemaComponente;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.PyronixScheduler;
import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.eventos.AbstractEvento;
import es.selrovel.base.eventos.EventosManager;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.registros.tipo.Registro;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The core on a second start: the data folder and its config.yml are already there. */
class NucleoTest extends PruebaServidor {

    @BeforeAll
    static void iniciar() throws Exception {
        // The folder is created first because Files.writeString does not create missing parent
        // directories, and both must exist before the plugin loads or the first-start path runs
        // instead.
        Files.createDirectories(datos(""));
        // Only one key is written, so every other key, such as the team selection block checked
        // below, has to come from the defaults shipped in the jar.
        Files.writeString(datos("config.yml"), "mundoNormal: nether\n");
        arrancar();
    }

    @Test
    void soloElPrimerArranqueCreaLaCarpeta() {
        // Reads the whole output since arrancar rather than a per-call slice, because the folder
        // message could only have been printed while the plugin loaded.
        assertFalse(salida.contains("[Ejemplo] Carpeta de configuracion creada"));
    }

    @Test
    void avisoDeDesarrolloAlEntrar() {
        // A join prints three messages to ana.
        List<String> lineas = ejecutar("join ana");
        assertEquals(3, lineas.stream().filter(l -> l.startsWith("[ana] message: ")).count());
        // get(1) indexes every line the join printed, not only messages, so the development notice
        // is expected as the second printed line.
        assertTrue(lineas.get(1).contains("Ejemplo se encuentra actualmente en desarrollo (estado: BETA)"));
    }

    @Test
    void configuracionConValoresPorDefectoDelJar() {
        // The value written to config.yml wins over the jar's default for this key.
        assertEquals("nether", PyronixPlugin.pluginConfig.get(es.selrovel.base.core.Key.of("mundoNormal")).asString());
        assertEquals("glazed_terracotta", PyronixPlugin.pluginConfig.get(RegistrosBase.KEYS.BLOCK_TEAM_SELECTION_CONFIG).asString());
        // A key missing from both the file and the jar yields the default passed to getOrDefault.
        assertEquals("x", PyronixPlugin.pluginConfig.getOrDefault(es.selrovel.base.core.Key.of("falta"), "x").asString());
    }

    @Test
    void formatoConPrefijo() {
        PlainTextComponentSerializer plano = PlainTextComponentSerializer.plainText();
        // The plain serializer drops the colour tag, so only the text and the "[Ejemplo] " prefix
        // that format adds by default are compared; passing false leaves the prefix off.
        assertEquals("[Ejemplo] hola", plano.serialize(ChatFormat.format("<green>hola")));
        assertEquals("hola", plano.serialize(ChatFormat.format("<green>hola", false)));
    }

    @Test
    void tareasPorTicks() {
        List<String> hechos = new ArrayList<>();
        PyronixScheduler.runTask(t -> hechos.add("ahora"));
        PyronixScheduler.runTaskLater(3, t -> hechos.add("tarde"));
        // Starts at once with period 2, and the extra argument limits it: over ten ticks it runs
        // three times, though a period of 2 alone would allow five.
        PyronixScheduler.runTaskTimer(0, 2, 5, t -> hechos.add("limitada"));
        PyronixScheduler.runTaskTimer(0, 1, t -> {
            hechos.add("sola");
            // The task cancels itself through its own handle on its second run, so "sola" stops at
            // two.
            if (hechos.stream().filter("sola"::equals).count() == 2) t.cancel();
        });

        ejecutar("tick");
        // After one tick the three immediate tasks have run in the order they were scheduled, and
        // the task delayed by 3 has not run yet.
        assertEquals(List.of("ahora", "limitada", "sola"), hechos);
        // Nine more ticks make ten in total, enough for the delayed task to run once and for both
        // timers to reach their final counts.
        ejecutar("tick 9");
        assertEquals(1, hechos.stream().filter("tarde"::equals).count());
        assertEquals(3, hechos.stream().filter("limitada"::equals).count());
        assertEquals(2, hechos.stream().filter("sola"::equals).count());
    }

    @Test
    void componentesTemporalesYTransformados() {
        SistemaComponente sistema = SistemaComponente.create();
        IRegistro<Componente<Integer>> vidas = Registro.of(() -> Componente.newOf("vidas", Integer.class));
        IRegistro<Componente<String>> nombre = Registro.of(() -> Componente.newOf("nombre", String.class));
        // Doubles when applied and halves when undone, so a stored 3 reads as 6 while the
        // transform lasts and returns to 3 afterwards.
        ITransformable<Integer> doble = new ITransformable<>() {
            @Override
            public Integer transformar(Integer valor) { return valor * 2; }

            @Override
            public Integer destransformar(Integer valor) { return valor / 2; }
        };

        sistema.add(vidas, 3);
        // The name lasts 2 ticks and the transform lasts 4, so after four ticks both have expired.
        sistema.addTemporaly(nombre, "ana", 2);
        sistema.transformTemporaly(vidas, doble, 4);
        assertEquals(6, sistema.get(vidas));
        assertEquals("ana", sistema.get(nombre));

        ejecutar("tick 4");
        // The expired temporary entry is removed, so get returns null, and the expired transform
        // is reverted through destransformar, giving back 3.
        assertNull(sistema.get(nombre));
        assertEquals(3, sistema.get(vidas));
    }

    static class Gol extends AbstractEvento {}

    @Test
    void eventosPorClase() {
        // A separate manager from the plugin's, so the listener registered here sees only events
        // emitted in this test.
        EventosManager eventos = new EventosManager(PyronixPlugin.INSTANCE);
        List<AbstractEvento> recibidos = new ArrayList<>();
        eventos.agregarEscuchador(Gol.class, recibidos::add);
        Gol gol = new Gol();

        eventos.emitirEvento(gol);
        // The anonymous subclass is not a Gol, so the listener keyed on Gol.class does not receive
        // it and only gol is recorded.
        eventos.emitirEvento(new AbstractEvento() {});

        assertEquals(List.of(gol), recibidos);
    }
}
