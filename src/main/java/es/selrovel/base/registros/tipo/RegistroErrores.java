/*
 * Holds the unchecked exception for an ID registered twice, with that ID in its message.
 */
package es.selrovel.base.registros.tipo;

public class RegistroErrores {

    public static class RegistroDuplicateException extends RuntimeException {

        public RegistroDuplicateException(String duplicateId) {
            super("Duplicate ID in Register -> " + duplicateId);
        }

    }

}
