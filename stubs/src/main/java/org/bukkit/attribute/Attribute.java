// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.attribute;

/** With the vanilla default value of each attribute. */
public enum Attribute {
    MAX_HEALTH(20), ATTACK_DAMAGE(2), SCALE(1), ARMOR(0), ENTITY_INTERACTION_RANGE(3);

    private final double defecto;

    Attribute(double defecto) {
        this.defecto = defecto;
    }

    public double getDefaultValue() { return defecto; }
}
