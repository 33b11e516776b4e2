// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit;

/** The stand-in's worlds are always in memory, so every chunk is loaded. */
public interface Chunk {
    default boolean load() { return true; }
}
