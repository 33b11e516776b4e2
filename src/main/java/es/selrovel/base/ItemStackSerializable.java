/*
 * Freezes an ItemStackBuilder into a built ItemStack plus the byte form from its serialize(), both
 * taken once at construction. CODEC writes those stored bytes as they are, so the written data
 * matches the builder's state at that moment and not any later change.
 */
package es.selrovel.base;

import es.selrovel.util.serializable.codecs.ByteObjectCodec;
import es.selrovel.util.serializable.codecs.CodecHelper;

import org.bukkit.inventory.ItemStack;

public class ItemStackSerializable {
    
    public static final ByteObjectCodec<ItemStackSerializable> CODEC = 
        CodecHelper.create((buff, obj) -> buff.writeBytes(obj.serializado), (buff) -> null);

    private final ItemStack stack;
    private final byte[] serializado;

    public static ItemStackSerializable fromBuilder(ItemStackBuilder builder) {
        return new ItemStackSerializable(builder);
    }

    protected ItemStackSerializable(ItemStackBuilder builder) {
        this.stack = builder.build();
        this.serializado = builder.serialize();
    }

    public ItemStack getVanillaStack() {
        return stack;
    }

    @Override
    public String toString() {
        return String.format("[ItemStackSerializable stack=%s]", stack.toString());
    }
}
