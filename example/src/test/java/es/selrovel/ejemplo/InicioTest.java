/*
 * Starts the plugin and checks its console messages for loading, enabling and creating its config
 * folder. It then checks that the data folder exists and that the base component registry is set,
 * and finally that stop logs the disable message.
 */
package es.selrovel.ejemplo;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.selrovel.base.registros.RegistrosBase;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class InicioTest extends PruebaServidor {

    @Test
    void cargaActivaYDesactiva() throws Exception {
        arrancar();

        assertTrue(salida.containsAll(java.util.List.of("[Ejemplo] Cargado con exito!", "[Ejemplo] Activado con exito!",
                "[Ejemplo] Carpeta de configuracion creada")));
        assertTrue(Files.isDirectory(datos("")));
        assertNotNull(RegistrosBase.COMPONENTES);
        assertTrue(ejecutar("stop").contains("[Ejemplo] Desactivado con exito!"));
    }
}
