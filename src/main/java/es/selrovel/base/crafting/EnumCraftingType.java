package es.selrovel.base.crafting;

/**
 * Names the recipe kinds that CraftingManager can build: four cooking types, plus shaped and
 * shapeless crafting.
 */
public enum EnumCraftingType {
	FURNACE,
	SMOKER,
	CAMP_FIRE,
	BLAST_FURNACE,
	SHAPED,
	SHAPELESS
	;
	
}
