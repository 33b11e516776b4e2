/*
 * Listens to Bukkit entity events and, when the entity involved is a custom entity of a match,
 * builds the matching context and dispatches it. Every handler goes through getCustomObject. It
 * reads the entity's custom id and match id from persistent data, finds the match and the entity
 * in that match's entity manager, and only then runs the handler body. launchDispatch attaches the
 * single shared contextHandler to each context before calling dispatch, and it skips a null
 * context.
 */
package es.selrovel.base.juego.entidades;

import es.selrovel.base.core.PyronixPlugin;
import es.selrovel.base.juego.entidades.contextos.EntityBaseContext;
import es.selrovel.base.juego.entidades.contextos.EntityContextHandler;
import es.selrovel.base.juego.entidades.contextos.EntityDamageContext;
import es.selrovel.base.juego.entidades.contextos.EntityDeathContext;
import es.selrovel.base.juego.entidades.contextos.EntityExplodeContext;
import es.selrovel.base.juego.entidades.contextos.EntityHitContext;
import es.selrovel.base.juego.entidades.contextos.EntityMountContext;
import es.selrovel.base.juego.equipo.AbstractEquipo;
import es.selrovel.base.juego.partida.AbstractPartida;
import es.selrovel.base.juego.partida.jugador.AbstractJugador;
import es.selrovel.base.registros.RegistradorNameSpaceBase;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.util.EntityUtil;
import es.selrovel.base.util.PersistentDataContainerUtil;
import es.selrovel.util.util.CastUtil;
import es.selrovel.util.wrapper.Wrapper;

import java.util.function.BiConsumer;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityMountEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.persistence.PersistentDataType;

/**
 * Maneja todos los eventos relacionados con las entidades customizadas
 */
public class EntityEventManager<CE extends EntidadPersonalizadaBase, J extends AbstractJugador<J, E, P>, E extends AbstractEquipo<J, E, P>, P extends AbstractPartida<J, E, P>> implements Listener
{

    /**
     * Maneja las ejecuciones de las entidades que predefinen como reaccionar en estas situaciones
     */
    private final EntityContextHandler<?, ?, ?, ?> contextHandler = new EntityContextHandler<>();

    @EventHandler
    public void onProjectileHitEvent(ProjectileHitEvent event)
    {
        Projectile proyectil = event.getEntity();

        // The lookup uses the shooter, so the context belongs to the custom entity that fired the
        // projectile.
        Entity shooter = EntityUtil.getShooter(proyectil);

        this.getCustomObject(shooter, (custom, partida) ->
        {
            Entity hitEntity = event.getHitEntity();
            Block hitBlock = event.getHitBlock();

            EntityHitContext<CE, J, E, P> contexto;

            // An entity hit takes priority. Otherwise the context records the block and the face
            // that was struck.
            if (hitEntity != null)
                contexto = new EntityHitContext<CE, J, E, P>(custom, partida, proyectil, hitEntity);
            else
                contexto = new EntityHitContext<CE, J, E, P>(custom, partida, proyectil, hitBlock, event.getHitBlockFace());

            launchDispatch(contexto);
        });
    }

    @EventHandler
    public void explosionEvent(EntityExplodeEvent event)
    {
        Entity eventEntity = event.getEntity();

        this.getCustomObject(eventEntity, (custom, partida) ->
        {
            // The explosion location is taken from the exploding entity itself.
            EntityExplodeContext<CE, J, E, P> contexto = new EntityExplodeContext<>(custom, partida, eventEntity.getLocation());

            launchDispatch(contexto);
        });
    }

    @EventHandler
    public void onEntityDeathEvent(EntityDeathEvent event)
    {
        Entity deathEntity = event.getEntity();

        getCustomObject(deathEntity, (custom, partida) ->
        {
            EntityDamageEvent ultimaCausa = deathEntity.getLastDamageCause();

            // Only deaths last caused by an entity produce a context. Other causes, such as falls,
            // are ignored.
            if (ultimaCausa instanceof EntityDamageByEntityEvent entityDamageByEntityEvent)
            {
                // The damager is resolved through EntityUtil to its owner or summoner. The kill is
                // then credited to that entity rather than to a projectile or summoned creature.
                Entity killerEntity = EntityUtil.resolverOwnerOrSummonner(entityDamageByEntityEvent.getDamager());

                J jugador = partida.jugadorManager.get(killerEntity).get();

                if (jugador == null)
                    return;

                // Killers who are penalized or already dead receive neither the drop nor the death
                // context.
                if (jugador.estaPenalizado() || jugador.getMinecraftPlayer().isDead())
                    return;

                // The drop is granted before the death context is dispatched.
                custom.getProps().drop(jugador);

                EntityDeathContext<CE, J, E, P> context = new EntityDeathContext<>(custom, partida, jugador);

                this.launchDispatch(context);
            }
        });
    }

    @EventHandler
    public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event)
    {
        Entity damager = event.getDamager();

        // The lookup uses the damager's resolved owner, so damage dealt through a projectile or a
        // summon still takes the custom entity's damage value.
        Entity entidadAcomprobar = EntityUtil.resolverOwnerOrSummonner(damager);

        getCustomObject(entidadAcomprobar, (custom, partida) ->
        {
            int dano = custom.getProps().getDamage();

            // A configured damage of 0 cancels the hit entirely, and no damage context is
            // dispatched.
            if (dano == 0)
            {
                event.setCancelled(true);
                return;
            }

            // Otherwise the configured value replaces the event's damage; for example, a value of
            // 4 replaces whatever the event carried.
            event.setDamage(dano);

            Entity damaged = event.getEntity();

            EntityDamageContext<CE, J, E, P> contexto = null;

            if (damaged instanceof Player)
            {
                J jugador = partida.jugadorManager.get(damaged).get();

                contexto = new EntityDamageContext<>(custom, partida, jugador);
            }
            else
            {
                // A damaged entity that is neither a player nor a custom entity of the same match
                // leaves the context null, and launchDispatch then skips it.
                CE customEntityDamaged = getCustomEntity(damaged, partida);

                if (customEntityDamaged != null)
                    contexto = new EntityDamageContext<>(custom, partida, customEntityDamaged);
            }

            this.launchDispatch(contexto);
        });
    }

    @EventHandler
    public void onEntityMountEvent(EntityMountEvent event)
    {
        Entity mount = event.getMount();
        Entity rider = event.getEntity();

        // Only the mount has to be a custom entity. The rider must be a match player or a custom
        // entity in the same match, otherwise nothing is dispatched.
        getCustomObject(mount, (mountCustom, partida) ->
        {
            EntityMountContext<CE, J, E, P> contexto;

            if (rider instanceof Player)
            {
                J player = partida.jugadorManager.get(rider).get();

                if (player == null)
                    return;

                contexto = new EntityMountContext<>(mountCustom, partida, player);
            }
            else
            {
                CE riderCustomEntity = getCustomEntity(rider, partida);

                if (riderCustomEntity == null)
                    return;

                contexto = new EntityMountContext<>(mountCustom, partida, riderCustomEntity);
            }

            this.launchDispatch(contexto);
        });
    }

    /**
     * Launch the context dispatch
     *
     * @param contexto {@link EntityBaseContext}
     */
    private void launchDispatch(EntityBaseContext<CE, J, E, P> contexto)
    {
        if (contexto == null)
            return;

        // The shared handler is set before dispatch, so every context dispatched here uses this
        // manager's contextHandler.
        contexto.handlerWrapper.set(contextHandler);

        contexto.dispatch();
    }

    /**
     * Obtiene la entidad customizable
     *
     * @param  entity {@link Entity}
     * @param  partida Partida
     * @return Entidad customizada o null
     */
    private CE getCustomEntity(Entity entity, P partida)
    {
        // The entity is looked up by UUID in the match's ENTITY_MANAGER component. If it is
        // absent, the result is null and the caller stops.
        EntityManager<EntidadPersonalizadaBase> entityManager = partida.componentSystem.get(RegistrosBase.COMPONENTES.ENTITY_MANAGER);

        EntidadPersonalizadaBase entidadPersonalizada = entityManager.get(entity.getUniqueId()).get();

        if (entidadPersonalizada == null)
            return null;

        return CastUtil.cast(entidadPersonalizada);
    }

    /**
     * Obtenemos la entidad customizable de manera generica
     *
     * @param entity   Entidad de minecraft
     * @param consumer Consumidor que recibe la entidad customizada y su partida
     */
    private void getCustomObject(Entity entity, BiConsumer<CE, P> consumer)
    {
        // Both persistent tags are required, and an entity missing either one is not treated as
        // custom.
        String idEntity = PersistentDataContainerUtil.getDataFromHolder(entity, RegistradorNameSpaceBase.ENTIDAD_PERSONALIZADA, PersistentDataType.STRING);
        Integer idPartida = PersistentDataContainerUtil.getDataFromHolder(entity, RegistradorNameSpaceBase.ENTIDAD_PERSONALIZADA_PARTIDA, PersistentDataType.INTEGER);

        if (idEntity == null) return;
        if (idPartida == null) return;

        // The match id must resolve to a match known to the plugin's partidaManager, otherwise the
        // event is ignored.
        AbstractPartida<?, ?, ?> partidaAbs = PyronixPlugin.INSTANCE.partidaManager.get(Wrapper.of(idPartida)).get();

        if (partidaAbs == null)
            return;

        P partida = CastUtil.cast(partidaAbs);

        // A tagged entity must also be present in that match's entity manager before the handler
        // body runs.
        CE entidadPersonalizada = getCustomEntity(entity, partida);

        if (entidadPersonalizada == null)
            return;

        consumer.accept(entidadPersonalizada, partida);
    }
}
