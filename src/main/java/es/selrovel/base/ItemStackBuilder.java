/*
 * Collects item settings (material, amount, custom model data, display name, lore lines and
 * enchantments) and turns them into a Bukkit ItemStack. Each setting goes into a live ItemMeta and
 * also into a plain field. build() applies the meta to the stack, while CODEC and serialize() read
 * only the plain fields plus the stack's type and amount. Builders come from create(), from one
 * Elemento of a config file, or from a whole PyronixFile keyed by id.
 */
package es.selrovel.base;

import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.util.Logger;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.PyronixFile;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.serializable.PyronixBuff;
import es.selrovel.util.serializable.codecs.ByteObjectCodec;
import es.selrovel.util.serializable.codecs.CodecHelper;
import es.selrovel.util.serializable.codecs.Codecs;
import es.selrovel.util.util.EnumUtil;
import es.selrovel.util.wrapper.Wrapper;

import io.papermc.paper.registry.RegistryAccess;
import io.papermc.paper.registry.RegistryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackBuilder {

    /**
     * Writes fields in this order: the material name in lowercase (e.g. DIAMOND_SWORD as
     * "diamond_sword"), the amount, custom model data, the stored name, the lore strings and the
     * enchantment key to level map. Name and lore are written with the "<reset>" prefix that the
     * setters add.
     */
    public static ByteObjectCodec<ItemStackBuilder> CODEC = CodecHelper.composite(Codecs.STRING_CODEC, (obj) ->
            obj.stack.getType().name().toLowerCase(),
            Codecs.INT_CODEC, (obj) -> obj.stack.getAmount(),
            Codecs.ofWrapper(Codecs.INT_CODEC), (obj) -> obj.customModelData,
            Codecs.ofWrapper(Codecs.STRING_CODEC), (obj) -> obj.nombre,
            Codecs.ofList(Codecs.STRING_CODEC), (obj) -> obj.lores,
            Codecs.ofHashMap(Codecs.STRING_CODEC, Codecs.INT_CODEC), (obj) -> obj.enchatments,
            null);

    private ItemStack stack;
    private final ItemMeta meta;
    

    public static ItemStackBuilder create() {
        return new ItemStackBuilder();
    }

    /**
     * Each key is optional, and a missing one leaves the default, so an element with no material
     * stays a barrier. An unknown material name is logged and skipped, and the remaining keys are
     * still applied.
     */
    public static ItemStackBuilder fromElemento(Elemento elemento) {

        ItemStackBuilder item = create();

        elemento.runAndGetIfExist(RegistrosBase.KEYS.MATERIAL.key, (valor) -> {
            String name = valor.asString();
            Material material = EnumUtil.valueOfSecure(Material.class, name);
            if(material == null) {
                Logger.severe("Unknow Material " + name);
                return;
            } 
            item.setType(material);
        });
        
        elemento.runAndGetIfExist(RegistrosBase.KEYS.CUSTOM_MODEL_DATA.key, (v) -> item.setCustomModelData(v.asInt()));
        elemento.runAndGetIfExist(RegistrosBase.KEYS.AMOUNT.key, (v) -> item.setAmount(v.asInt()));
        elemento.runAndGetIfExist(RegistrosBase.KEYS.CUSTOM_NAME.key, (v) -> item.setCustomName(v.asString()));

        // The value is read as a map from enchantment id to level, e.g. {sharpness: 5}. Each entry
        // goes through the String overload, so ids that are not in the registry are dropped.
        elemento.runAndGetIfExist(RegistrosBase.KEYS.ENCHANTMENTS.key, (v) -> {
            Map<String, Valor> enchantments = v.asMap();
            for(Map.Entry<String, Valor> enchantment : enchantments.entrySet()) {
                item.addEnchanment(enchantment.getKey(), enchantment.getValue().asInt());
            }
        });

        elemento.runAndGetIfExist(RegistrosBase.KEYS.LORES.key, (v) -> {
            List<String> lores = v.asStringList();
            for(String lore : lores) 
                item.addLore(lore);
        });

        return item;
    }

    /**
     * Parses the file before reading its ids and returns one builder per id. The returned HashMap
     * does not keep file order.
     */
    public static Map<String, ItemStackBuilder> fromFile(PyronixFile file) {
        file.parsear();
        List<String> ids = file.getIds();
        Map<String, ItemStackBuilder> builders = new HashMap<>();

        for(String itemId : ids) {
            Elemento itemElement = file.getElemento(itemId);
            builders.put(itemId, fromElemento(itemElement));
        }

        return builders;
    }

    /**
     * These plain copies mirror what was set on the meta, because CODEC encodes them rather than
     * the meta itself.
     */
    private List<String> lores = new ArrayList<>();
    private Wrapper<String> nombre = Wrapper.empty();
    private Map<String, Integer> enchatments = new HashMap<>();
    
    private Wrapper<Integer> customModelData = Wrapper.empty();

    /**
     * Starts as a single barrier. The meta is taken once here from that barrier and is kept when
     * setType swaps the stack.
     */
    protected ItemStackBuilder() {
        this.stack = new ItemStack(Material.BARRIER);
        this.meta = stack.getItemMeta();
    }

    /**
     * Stack and meta are cloned, and the lore list and enchantment map are copied, so edits to the
     * copy leave the source builder's collections untouched.
     */
    public ItemStackBuilder(ItemStackBuilder oldBuilder) {
        stack = oldBuilder.stack.clone();
        nombre = Wrapper.of(oldBuilder.nombre.get());
        customModelData = Wrapper.of(oldBuilder.customModelData.get());
        meta = oldBuilder.meta.clone();

        lores = new ArrayList<>(oldBuilder.lores);
        enchatments = new HashMap<>(oldBuilder.enchatments);
    }
    
    /**
     * The name is stored as "<reset>" plus the text, e.g. "Espada" becomes "<reset>Espada", and is
     * shown with italics turned off. A second call replaces the first.
     */
    public ItemStackBuilder setCustomName(String name) {
        nombre.set(String.format("<reset>%s", name));
        meta.displayName(ChatFormat.format(nombre.get(), false).decoration(TextDecoration.ITALIC, false));
        return this;
    }

    public ItemStackBuilder addLore(String loreSinFormato) {
        // Reads the meta's current lore, adds one line and writes the list back, so earlier lines
        // are kept. Null lore starts a new list.
        List<Component> lores = meta.lore();
        if (lores == null)
            lores = new ArrayList<>();
        String lore = String.format("<reset>%s", loreSinFormato);
        lores.add(ChatFormat.format(lore, false).decoration(TextDecoration.ITALIC, false));
        this.lores.add(lore);
        setLores(lores);
        return this;
    }

    private ItemStackBuilder setLores(List<Component> lores) {
        meta.lore(lores);
        return this;
    }

    /**
     * Only the key part is stored (e.g. "sharpness", without "minecraft:"). Re-adding the same
     * enchantment replaces its level. The true flag allows levels above the normal maximum. A null
     * enchantment adds nothing.
     */
    public ItemStackBuilder addEnchanment(Enchantment enchantment, int level) {
        if (enchantment == null)
            return this;
        String nombreEncantamiento = enchantment.getKey().getKey();
        this.enchatments.put(nombreEncantamiento, level);
        meta.addEnchant(enchantment, level, true);
        return this;
    }

    /**
     * The id is lowercased and looked up in the minecraft namespace, e.g. "SHARPNESS" becomes
     * minecraft:sharpness. An id not in the registry adds nothing.
     */
    public ItemStackBuilder addEnchanment(String idEncantamiento, int level) {
        return addEnchanment(RegistryAccess.registryAccess().getRegistry(RegistryKey.ENCHANTMENT).get(NamespacedKey.minecraft(idEncantamiento.toLowerCase())), level);
    }

    public ItemStackBuilder setCustomModelData(int modelData) {
        meta.setCustomModelData(modelData);
        customModelData.set(modelData);
        return this;
    }

    public ItemStackBuilder setType(Material type) {
        // withType returns a new stack, so the field is reassigned. The meta is not touched here.
        stack = stack.withType(type);
        return this;
    }

    public ItemStackBuilder setAmount(int amount) {
        stack.setAmount(amount);
        return this;
    }

    
    /**
     * Copies the meta onto the stack and returns the builder's own stack rather than a copy. A
     * later setAmount on this builder therefore changes the returned item too.
     */
    public ItemStack build() {
        stack.setItemMeta(meta);
        return stack;
    }

    public byte[] serialize() {
        PyronixBuff buff = PyronixBuff.empty();
        buff.writeObject(CODEC, this);
        return buff.toByteArray();
    }

    @Override
    public ItemStackBuilder clone() {
        return new ItemStackBuilder(this);
    }
}
