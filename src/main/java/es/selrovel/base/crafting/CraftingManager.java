/*
 * Reads recipe definitions from parsed files and registers them with the Bukkit server. Custom
 * result items must be loaded with loadCustomStacksFromFile before loadCraftingFile, because a
 * result id is looked up among those stacks first and only then as a vanilla Material. The
 * element's crafting type picks a builder that returns a recipe or null. Only recipes that are not
 * null reach Bukkit.getServer().addRecipe.
 */
package es.selrovel.base.crafting;

import es.selrovel.base.ItemStackBuilder;
import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.core.RutasBase;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.Logger;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.PyronixFile;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.EnumUtil;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.BlastingRecipe;
import org.bukkit.inventory.CampfireRecipe;
import org.bukkit.inventory.CookingRecipe;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.SmokingRecipe;

public class CraftingManager {
	
	/**
	 * Custom result items, keyed by id. putAll lets a later file overwrite an earlier item that
	 * has the same id.
	 */
	private final Map<String, ItemStackBuilder> customStacks = new HashMap<>();
	
	public CraftingManager() {
		Path craftingFolder = RutasBase.CRAFT_FOLDER;
		File craftingFolderFile = craftingFolder.toFile();
		// mkdirs also creates any missing parent folders, and its boolean result is ignored.
		if(!craftingFolderFile.exists()) craftingFolderFile.mkdirs();
	}
	
	public void loadCustomStacksFromFile(List<PyronixFile> files) {
		for(PyronixFile file : files) this.customStacks.putAll(ItemStackBuilder.fromFile(file));
	}
	
	public void loadCraftingFile(PyronixFile file) {
		file.parsear();
		List<String> ids = file.getIds();
		// Elements are registered in the order getIds returns them. An element whose item is
		// unknown is logged and skipped, and the remaining elements are still registered.
		for(String id : ids) addCraftToServer(file.getElemento(id));
	}
	
	@SuppressWarnings("unchecked")
	private void addCraftToServer(Elemento elemento) {
		// The element id becomes the recipe key, so two elements with the same id produce the same
		// key.
		NamespacedKey craftingKey = PyronixPlugin.generateKey(elemento.id);
		EnumCraftingType craftingType = elemento.get(RegistrosBase.KEYS.CRAFTING_TYPE.key).asEnum(EnumCraftingType.class);
		String resultId = elemento.get(RegistrosBase.KEYS.RESULT.key).asString();
		// The amount defaults to 1 when the key is absent.
		int amount = elemento.getOrDefault(RegistrosBase.KEYS.AMOUNT.key, 1).asInt();
		ItemStack result;
		if(customStacks.containsKey(resultId)) {
			// setAmount below changes this clone, not the stack that build returned.
			result = customStacks.get(resultId).build().clone();
		} else {
			// A null from valueOfSecure means the id matched no Material, so the element is
			// skipped.
			Material material = EnumUtil.valueOfSecure(Material.class, resultId);
			if(material == null) {
				Logger.severe("Craftin error Item %s dont found in custom or vanilla map", resultId);
				return;
			}
			result = ItemStack.of(material);
		}
		result.setAmount(amount);
		// Every EnumCraftingType constant has its own case, so the switch expression needs no
		// default.
		Recipe recipe = switch(craftingType) {
		case SHAPED: yield addShapeCraftToServer(craftingKey, elemento, result);
		case SHAPELESS: yield addShapelessRecipe(craftingKey, elemento, result);
		case SMOKER: yield addSmeltingRecipeToServer(craftingKey, elemento, result, SmokingRecipe::new);
		case FURNACE: yield addSmeltingRecipeToServer(craftingKey, elemento, result, FurnaceRecipe::new);
		case CAMP_FIRE: yield addSmeltingRecipeToServer(craftingKey, elemento, result, CampfireRecipe::new);
		case BLAST_FURNACE: yield addSmeltingRecipeToServer(craftingKey, elemento, result, BlastingRecipe::new);
		};
		// Null means a cooking or shaped ingredient was unknown. That recipe is then not registered.
		if(recipe == null) return;
		Bukkit.getServer().addRecipe(recipe);
	}
	
	private Recipe addShapeCraftToServer(NamespacedKey namespacedKey, Elemento elemento, ItemStack result) {
		// INGREDIENTS holds one list per row, and each item in a list is a one-character symbol.
		// For example, [["A","B"],["C","A"]] gives the shape "AB","CA" and the symbols A, B and C.
		Valor[] valorShape = elemento.get(RegistrosBase.KEYS.INGREDIENTS.key).asArray();
		Set<Character> chars = new HashSet<>();
		ShapedRecipe shapedRecipe = new ShapedRecipe(namespacedKey, result);
		String[] rowShape = new String[valorShape.length];
		for(int i = 0; i < valorShape.length; i++) {
			Valor valor = valorShape[i];
			List<String> ingredients = valor.asStringList();
			for(String charString : ingredients) chars.add(charString.charAt(0));
			String shape = String.join("", ingredients);
			rowShape[i] = shape;
		}
		// The shape must be set before setIngredient, because Bukkit only accepts ingredients for
		// symbols that appear in the shape.
		shapedRecipe.shape(rowShape);
		// A symbol's material is read from a key named after that character. Symbols with no such
		// key stay unassigned. An unknown material leaves the recipe out.
		for(char symbol : chars) {
			Valor itemElement = elemento.get(Character.toString(symbol));
			if(itemElement == null) continue;
			String item = itemElement.asString();
			Material material = EnumUtil.valueOfSecure(Material.class, item);
			if(material == null) {
				Logger.severe("Crafting error Item %s dont found in vanilla map", item);
				return null;
			}
			shapedRecipe.setIngredient(symbol, material);
		}
		return shapedRecipe;
	}
	
	private Recipe addShapelessRecipe(NamespacedKey namespacedKey, Elemento elemento, ItemStack result) {
		// Unknown ids are logged and mapped to null, and left out of the recipe below.
		List<Material> ingredients = elemento.get(RegistrosBase.KEYS.INGREDIENTS.key).asStringList().stream().map(id -> {
			Material material = EnumUtil.valueOfSecure(Material.class, id);
			if(material == null) {
				Logger.severe("Crafting error Item %s dont found in vanilla map", id);
				return null;
			}
			return material;
		}).toList();
		ShapelessRecipe shapelessRecipe = new ShapelessRecipe(namespacedKey, result);
		// Null entries from unknown ids are dropped here, so the recipe is still built from the
		// ingredients that remain.
		for(Material material : ingredients) if(material != null) shapelessRecipe.addIngredient(material);
		return shapelessRecipe;
	}
	
	private <T extends CookingRecipe<T>> Recipe addSmeltingRecipeToServer(NamespacedKey namespacedKey, Elemento elemento, ItemStack result, CookingRecipeFactory<T> factory) {
		String ingredientId = elemento.get(RegistrosBase.KEYS.INGREDIENT.key).asString();
		Material ingredient = EnumUtil.valueOfSecure(Material.class, ingredientId);
		if(ingredient == null) {
			Logger.severe("Crafting error Item %s dont found in vanilla map", ingredientId);
			return null;
		}
		// XP and cook time default to 0 when absent. The int xp is widened to float when passed to
		// create.
		int xp = elemento.getOrDefault(RegistrosBase.KEYS.XP.key, 0).asInt();
		int cookTime = elemento.getOrDefault(RegistrosBase.KEYS.COOK_TIME.key, 0).asInt();
		return factory.create(namespacedKey, result, ingredient, xp, cookTime);
	}

}
