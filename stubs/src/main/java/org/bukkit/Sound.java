// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit;

public enum Sound implements Keyed {
    BLOCK_ANVIL_PLACE("block.anvil.place"),
    ENTITY_EXPERIENCE_ORB_PICKUP("entity.experience_orb.pickup"),
    ENTITY_ITEM_PICKUP("entity.item.pickup");

    private final NamespacedKey key;

    Sound(String key) {
        this.key = NamespacedKey.minecraft(key);
    }

    @Override
    public NamespacedKey getKey() { return key; }
}
