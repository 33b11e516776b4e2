// Stand-in for the Paper API (not available here): only what es.selrovel.base calls.
package com.destroystokyo.paper;

import org.bukkit.Location;
import org.bukkit.Particle;

import standin.Servidor;

public class ParticleBuilder {
    private final Particle particle;
    private Location location;
    private int color = -1;

    public ParticleBuilder(Particle particle) {
        this.particle = particle;
    }

    public ParticleBuilder color(int rgb) {
        this.color = rgb;
        return this;
    }

    public ParticleBuilder location(Location location) {
        this.location = location.clone();
        return this;
    }

    /** The stand-in prints the particle where it would be shown. */
    public ParticleBuilder spawn() {
        Servidor.actual().imprimir(String.format("[%s] particle: %s #%06x %s", location.getWorld().getName(),
                particle.name().toLowerCase(), color, location));
        return this;
    }
}
