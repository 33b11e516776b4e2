// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {
    public PotionEffectType getType() { return type; }
}
