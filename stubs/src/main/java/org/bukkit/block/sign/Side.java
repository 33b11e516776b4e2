// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit.block.sign;

public enum Side { FRONT, BACK }
