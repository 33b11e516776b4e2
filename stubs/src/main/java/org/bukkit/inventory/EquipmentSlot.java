// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND, FEET, LEGS, CHEST, HEAD }
