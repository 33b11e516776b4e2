// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.entity;

import org.bukkit.boss.BossBar;

public interface Boss extends Entity {
    BossBar getBossBar();
}
