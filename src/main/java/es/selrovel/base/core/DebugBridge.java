/*
 * Static holder for two callbacks: one receives a key and a lazy value supplier, the other resets.
 * debug and reset forward to these callbacks. Only the first initialize call creates the instance;
 * later calls return it and ignore their arguments. initialize must run before debug or reset,
 * because both read INSTANCE directly.
 */
package es.selrovel.base.core;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class DebugBridge {
    private static DebugBridge INSTANCE;

    public static void debug(String key, Supplier<Object> valueSupplier) {
        INSTANCE.onDebug.accept(key, valueSupplier);
    }

    public static void reset() {
        INSTANCE.reset.run();
    }

    public static DebugBridge initialize(BiConsumer<String, Supplier<Object>> onDebug, Runnable reset) {
        if(INSTANCE == null) {
            return INSTANCE = new DebugBridge(onDebug, reset);
        }

        return INSTANCE;
    }

    private final BiConsumer<String, Supplier<Object>> onDebug;
    private final Runnable reset;

    private DebugBridge(BiConsumer<String, Supplier<Object>> onDebug, Runnable reset) {
        this.onDebug = onDebug;
        this.reset = reset;
    }

}
