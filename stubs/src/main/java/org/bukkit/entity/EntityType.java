// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.entity;

/** The entity types of the library and the example; alive ones can be damaged and die. */
public enum EntityType {
    PLAYER(true), ZOMBIE(true), SKELETON(true), COW(true), ITEM(false), SNOWBALL(false), ITEM_DISPLAY(false), BLOCK_DISPLAY(false);

    private final boolean alive;

    EntityType(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() { return alive; }
}
