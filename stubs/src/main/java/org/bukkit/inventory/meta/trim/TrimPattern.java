// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory.meta.trim;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public interface TrimPattern extends Keyed {
    /**
     * Each constant is a lambda giving only its minecraft key; Paper takes its patterns from the
     * game's registry.
     */
    TrimPattern COAST = () -> NamespacedKey.minecraft("coast");
    TrimPattern DUNE = () -> NamespacedKey.minecraft("dune");
    TrimPattern EYE = () -> NamespacedKey.minecraft("eye");
    TrimPattern HOST = () -> NamespacedKey.minecraft("host");
    TrimPattern RAISER = () -> NamespacedKey.minecraft("raiser");
    TrimPattern RIB = () -> NamespacedKey.minecraft("rib");
    TrimPattern SENTRY = () -> NamespacedKey.minecraft("sentry");
    TrimPattern SHAPER = () -> NamespacedKey.minecraft("shaper");
    TrimPattern SILENCE = () -> NamespacedKey.minecraft("silence");
    TrimPattern SNOUT = () -> NamespacedKey.minecraft("snout");
    TrimPattern SPIRE = () -> NamespacedKey.minecraft("spire");
    TrimPattern TIDE = () -> NamespacedKey.minecraft("tide");
    TrimPattern VEX = () -> NamespacedKey.minecraft("vex");
    TrimPattern WARD = () -> NamespacedKey.minecraft("ward");
    TrimPattern WAYFINDER = () -> NamespacedKey.minecraft("wayfinder");
}
