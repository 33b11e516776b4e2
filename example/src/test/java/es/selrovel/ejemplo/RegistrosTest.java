package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.selrovel.base.registros.RegistradorBase;
import es.selrovel.base.registros.tipo.RegistroErrores;

import org.junit.jupiter.api.Test;

class RegistrosTest {

    private static class Registrador extends RegistradorBase<String> {
        @Override
        public Class<?> getKeyClass() {
            return String.class;
        }
    }

    @Test
    void idsSinMayusculasYSinDuplicados() {
        Registrador registrador = new Registrador() {{
            registrarElemento("Espada", () -> "espada de madera");
            assertThrows(RegistroErrores.RegistroDuplicateException.class, () -> registrarElemento("ESPADA", () -> "otra"));
        }};

        assertEquals("espada de madera", registrador.get("eSpAdA").get());
        assertTrue(registrador.get("hacha").isEmpty());
    }
}
