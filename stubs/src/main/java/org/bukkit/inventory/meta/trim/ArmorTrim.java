// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory.meta.trim;

public record ArmorTrim(TrimMaterial material, TrimPattern pattern) {
    public ArmorTrim {
        if (material == null || pattern == null) throw new IllegalArgumentException("ArmorTrim needs a material and a pattern");
    }
}
