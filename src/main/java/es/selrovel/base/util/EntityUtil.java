/*
 * Static helpers over Bukkit entities. They set an attribute's base value when the entity has that
 * attribute, read an item's stored use type as an enum, resolve who is responsible for an entity,
 * and find the entity a player is looking at, filtered by type.
 */
package es.selrovel.base.util;

import es.selrovel.base.juego.items.contextos.ItemUseContext;
import es.selrovel.base.registros.RegistradorNameSpaceBase;
import es.selrovel.util.util.EnumUtil;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EvokerFangs;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.projectiles.ProjectileSource;

public class EntityUtil {

    public static void setAttribute(LivingEntity livingEntity, Attribute keyAttribute, double value) {
        AttributeInstance attribute = livingEntity.getAttribute(keyAttribute);
        // Entities lacking the attribute are skipped without notice.
        if (attribute != null)
            attribute.setBaseValue(value);
    }

    public static ItemUseContext.EnumUseType getEntityUseType(ItemStack projectileStack) {
        if (projectileStack == null) return null;
        // The use type is read as a string from the item's persistent data under the item-use-type
        // key, and the result of EnumUtil.valueOfSecure for it is returned as is.
        String useType = ItemStackUtil.getDataFromItemStack(projectileStack, RegistradorNameSpaceBase.ITEM_USE_TYPE, PersistentDataType.STRING);
        return EnumUtil.valueOfSecure(ItemUseContext.EnumUseType.class, useType);
    }

    /**
     * Projectiles resolve to their shooter and evoker fangs to their owner, and either may be
     * null (a shooter that is no entity, such as a dispenser, gives null); any other entity is
     * returned unchanged.
     */
    public static Entity resolverOwnerOrSummonner(Entity entity) {
        if (entity instanceof Projectile) {
            return getShooter(entity);
        }

        if (entity instanceof EvokerFangs evokerFangs) {
            return evokerFangs.getOwner();
        }

        return entity;
    }

    public static Entity getShooter(Entity projectileEntity) {
        if (projectileEntity instanceof Projectile projectile) {
            ProjectileSource shooter = projectile.getShooter();
            // Any source that is not an Entity, including a null shooter, yields null.
            if (!(shooter instanceof Entity)) return null;
            return (Entity) shooter;
        }
        // Also null when the argument is not a projectile at all.
        return null;
    }

    public static <T extends Entity> T getTargetedEntity(Player player, int maxDistance, boolean ignoreBlocks, Class<T> castClass) {
        // Searches up to maxDistance along the player's view; ignoreBlocks is passed straight
        // through.
        Entity encontrado = player.getTargetEntity(maxDistance, ignoreBlocks);

        // A hit entity of another type gives null just as no hit does, so callers can't tell the
        // two cases apart.
        return encontrado != null && castClass.isInstance(encontrado)
            ? castClass.cast(encontrado)
            : null;
    }

}
