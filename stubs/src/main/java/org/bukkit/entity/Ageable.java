// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.entity;

public interface Ageable extends LivingEntity {
    void setBaby();

    void setAdult();
}
