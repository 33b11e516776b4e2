// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package io.papermc.paper.datacomponent;

import io.papermc.paper.datacomponent.item.ItemAttributeModifiers;

public final class DataComponentTypes {
    public static final DataComponentType.Valued<Integer> MAX_STACK_SIZE = new DataComponentType.Valued<>() {};
    public static final DataComponentType.Valued<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType.Valued<>() {};

    private DataComponentTypes() {}
}
