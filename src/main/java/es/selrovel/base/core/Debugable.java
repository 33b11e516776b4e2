package es.selrovel.base.core;

/**
 * A class which is marked as debugable must implement this interface, thus
 * allowing the use of its {@link #generateDebug() generateDebug} method to
 * retrieve a string containing its debugable information.
 */
public interface Debugable {
    /**
     * Returns a debug string with the object debugging information printed in
     * plain text.
     *
     * @return the debug string
     */
    public String generateDebug();
}
