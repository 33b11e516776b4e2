// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.attribute;

public interface AttributeInstance {
    double getBaseValue();

    void setBaseValue(double value);

    double getValue();

    double getDefaultValue();
}
