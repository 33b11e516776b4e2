// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit;

import java.util.Locale;

import org.bukkit.block.data.BlockData;

/** The materials that the library names, plus those of the example's data files and runs. */
public enum Material implements Keyed {
    AIR, STONE, GRANITE, GRANITE_SLAB, GRANITE_STAIRS, GRANITE_WALL, DIRT, GRASS_BLOCK, SAND, GLASS, BEDROCK,
    COBBLESTONE, COBBLESTONE_STAIRS, COBBLESTONE_SLAB, COBBLESTONE_WALL, OAK_PLANKS, OAK_LOG, OAK_SIGN,
    BARRIER, STRUCTURE_VOID, DIAMOND_BLOCK, GOLD_BLOCK, GOLD_ORE, EMERALD_BLOCK, SLIME_BLOCK, BEACON,
    WHITE_WOOL, ORANGE_WOOL, MAGENTA_WOOL, LIGHT_BLUE_WOOL, YELLOW_WOOL, LIME_WOOL, PINK_WOOL, GRAY_WOOL,
    LIGHT_GRAY_WOOL, CYAN_WOOL, PURPLE_WOOL, BLUE_WOOL, BROWN_WOOL, GREEN_WOOL, RED_WOOL, BLACK_WOOL,
    WHITE_GLAZED_TERRACOTTA, ORANGE_GLAZED_TERRACOTTA, MAGENTA_GLAZED_TERRACOTTA,
    LIGHT_BLUE_GLAZED_TERRACOTTA, YELLOW_GLAZED_TERRACOTTA, LIME_GLAZED_TERRACOTTA, PINK_GLAZED_TERRACOTTA,
    GRAY_GLAZED_TERRACOTTA, LIGHT_GRAY_GLAZED_TERRACOTTA, CYAN_GLAZED_TERRACOTTA, PURPLE_GLAZED_TERRACOTTA,
    BLUE_GLAZED_TERRACOTTA, BROWN_GLAZED_TERRACOTTA, GREEN_GLAZED_TERRACOTTA, RED_GLAZED_TERRACOTTA,
    BLACK_GLAZED_TERRACOTTA, BROWN_MUSHROOM_BLOCK,
    SADDLE, STICK, ARROW, SNOWBALL, DIAMOND, EMERALD, IRON_INGOT, GOLD_INGOT, DIAMOND_SWORD, IRON_SWORD, BOW,
    BEEF, COOKED_BEEF, WHEAT, BREAD,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS;

    private final NamespacedKey key = NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));

    @Override
    public NamespacedKey getKey() { return key; }

    public BlockData createBlockData() {
        return standin.BlockDataImpl.crear(this);
    }

    /** Accepts "minecraft:" names and any case; null when there is no such material. */
    public static Material matchMaterial(String name) {
        String nombre = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replace(' ', '_');
        for (Material material : values()) {
            if (material.name().equals(nombre)) return material;
        }
        return null;
    }
}
