/*
 * Tests registries: ids are stored in lower case and cannot repeat, entries can pick randomly from
 * others with or without weights, a registrar subclass replaces the base one, and error templates
 * are filled from a map. Registrador registers two entries from its field initialisers. Anonymous
 * subclasses call the protected registration methods from instance initialisers.
 */
package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.selrovel.base.core.exceptions.ExceptionManager;
import es.selrovel.base.registros.RegistradorBase;
import es.selrovel.base.registros.RegistradorSonidosBase;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.base.registros.tipo.RegistroErrores;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RegistrosTest {

    private static class Registrador extends RegistradorBase<String> {
        /**
         * Registered as "Espada", so lookups and clashes are matched regardless of case.
         */
        final IRegistro<String> madera = registrarElemento("Espada", () -> "espada de madera");
        final IRegistro<String> piedra = registrarElemento("piedra", () -> "espada de piedra");

        @Override
        public Class<?> getKeyClass() {
            return String.class;
        }
    }

    @Test
    void idsSinMayusculasYSinDuplicados() {
        Registrador registrador = new Registrador() {{
            // The instance initialiser runs after the fields, so "ESPADA" clashes with the already
            // registered "Espada" and is rejected.
            assertThrows(RegistroErrores.RegistroDuplicateException.class, () -> registrarElemento("ESPADA", () -> "otra"));
        }};

        // A lookup in any case finds the entry, and an unknown id returns an empty result.
        assertEquals("espada de madera", registrador.get("eSpAdA").get());
        assertTrue(registrador.get("hacha").isEmpty());
    }

    @Test
    void aleatoriosYPorPeso() {
        Map<String, Integer> cuenta = new LinkedHashMap<>();
        Set<String> vistos = new HashSet<>();
        new Registrador() {{
            IRegistro<String> cualquiera = registrarElementoRandom("cualquiera", List.of(madera, piedra));
            // Weights 1 and 3 give madera 1 of 4 draws, expected 0.25; over 4000 draws the allowed
            // error of 0.03 is 120 draws.
            IRegistro<String> pesada = registrarElementoRandom("pesada", Map.of(madera, 1, piedra, 3));
            for (int i = 0; i < 4000; i++) {
                vistos.add(cualquiera.get());
                cuenta.merge(pesada.get(), 1, Integer::sum);
            }
        }};

        // Both entries must show up at least once among the unweighted picks.
        assertEquals(Set.of("espada de madera", "espada de piedra"), vistos);
        double madera = cuenta.get("espada de madera") / 4000.0;
        assertTrue(Math.abs(madera - 0.25) < 0.03, "peso 1 de 4 salio " + madera);
    }

    static class Sonidos extends RegistradorSonidosBase {}

    @Test
    void ganaElRegistradorDeLaSubclaseYLosErroresRellenanClaves() {
        new RegistrosBase() {
            @Override
            protected void registrarRegistradores() {
                // Registering the subclass makes RegistrosBase.SONIDOS hold a Sonidos instance.
                registrar(Sonidos::new);
            }
        };

        assertInstanceOf(Sonidos.class, RegistrosBase.SONIDOS);
        RuntimeException error = assertThrows(RuntimeException.class, () -> ExceptionManager.throwSimpleException(
                RegistrosBase.ERRORES.ENTITY_PARENT_NOT_FOUND, Map.of("id", "hijo", "parent", "padre")));
        // "padre" appears twice in the message, so every occurrence of a placeholder is replaced,
        // not only the first.
        assertEquals("The Custom Entity hijo has declared has parent padre but padre has not loaded!", error.getMessage());
    }
}
