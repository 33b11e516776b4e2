// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.potion;

public final class PotionEffectType {
    public static final PotionEffectType JUMP_BOOST = new PotionEffectType("jump_boost");

    private final String key;

    private PotionEffectType(String key) {
        this.key = key;
    }

    @Override
    public String toString() { return key; }
}
