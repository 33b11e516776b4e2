// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package io.papermc.paper.datacomponent;

public interface DataComponentBuilder<T> {
    T build();
}
