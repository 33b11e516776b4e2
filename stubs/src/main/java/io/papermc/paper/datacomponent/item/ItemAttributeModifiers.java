// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package io.papermc.paper.datacomponent.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.papermc.paper.datacomponent.DataComponentBuilder;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;

public interface ItemAttributeModifiers {
    List<Map.Entry<Attribute, AttributeModifier>> modifiers();

    static Builder itemAttributes() {
        List<Map.Entry<Attribute, AttributeModifier>> lista = new ArrayList<>();
        return new Builder() {
            @Override
            public Builder addModifier(Attribute attribute, AttributeModifier modifier) {
                lista.add(Map.entry(attribute, modifier));
                return this;
            }

            @Override
            public ItemAttributeModifiers build() {
                List<Map.Entry<Attribute, AttributeModifier>> copia = List.copyOf(lista);
                return () -> copia;
            }
        };
    }

    interface Builder extends DataComponentBuilder<ItemAttributeModifiers> {
        Builder addModifier(Attribute attribute, AttributeModifier modifier);
    }
}
