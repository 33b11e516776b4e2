// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package org.bukkit;

public enum Particle { DUST }
