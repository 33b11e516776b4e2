// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit;

import java.util.Set;

public interface Tag<T extends Keyed> {
    Set<T> getValues();
}
