// Stand-in server (in memory, for the Paper API stand-in): not part of Paper.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntityImpl extends EntityImpl implements LivingEntity {
    private final Map<Attribute, Atributo> atributos = new EnumMap<>(Attribute.class);
    private final List<PotionEffect> efectos = new ArrayList<>();
    private double health = 20;
    Player killer;

    private static final class Atributo implements AttributeInstance {
        private final double defecto;
        private double base;

        private Atributo(double base) {
            this.defecto = base;
            this.base = base;
        }

        @Override public double getBaseValue() { return base; }
        @Override public void setBaseValue(double value) { this.base = value; }
        /**
         * Modifiers are not kept, so the value is always the base, whereas Paper adds modifiers on
         * top.
         */
        @Override public double getValue() { return base; }
        @Override public double getDefaultValue() { return defecto; }
    }

    LivingEntityImpl(EntityType type, Location location, UUID uuid) {
        super(type, location, uuid);
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // Every attribute is made on first use with its default, even ones the entity type lacks,
        // for which Paper returns null.
        return atributos.computeIfAbsent(attribute, a -> new Atributo(a.getDefaultValue()));
    }

    @Override public double getHealth() { return health; }

    /** As on Paper: no more than the maximum health, and none kills. */
    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getAttribute(Attribute.MAX_HEALTH).getValue()) {
            throw new IllegalArgumentException("Health must be between 0 and the maximum, but was " + health);
        }
        this.health = health;
        if (health == 0 && !dead) Servidor.actual().morir(this);
    }

    void revivir() {
        dead = false;
        health = getAttribute(Attribute.MAX_HEALTH).getValue();
        killer = null;
    }

    @Override
    public void damage(double amount, Entity source) { Servidor.actual().danar(this, source, amount); }

    @Override public Player getKiller() { return killer; }

    @Override
    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    @Override public void setRemoveWhenFarAway(boolean remove) {}
    @Override public void setCanPickupItems(boolean pickup) {}

    @Override public Collection<PotionEffect> getActivePotionEffects() { return List.copyOf(efectos); }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        removePotionEffect(effect.getType());
        return efectos.add(effect);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) { efectos.removeIf(e -> e.getType() == type); }

    @Override public void swingMainHand() {}

    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        // A snowball is launched whatever class is asked for, so asking for any other class fails
        // in the cast.
        SnowballImpl bola = new SnowballImpl(getEyeLocation());
        bola.setShooter(this);
        return projectile.cast(((WorldImpl) getWorld()).agregar(bola));
    }

    @Override
    protected String detalle() { return " health " + health; }
}
