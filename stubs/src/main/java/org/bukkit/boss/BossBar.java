// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.boss;

public interface BossBar {
    void setVisible(boolean visible);
}
