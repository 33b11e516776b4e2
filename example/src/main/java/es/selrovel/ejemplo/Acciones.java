/*
 * Item and entity actions that broadcast a chat line to every player in the game for each event
 * they handle, all through the static avisar helper. RegistrosEjemplo registers the nested classes
 * under 'aviso'. Each message is the acting player's or entity's name followed by a short Spanish
 * verb phrase. ChatFormat formats it, so markup tags in the text such as colours take effect.
 */
package es.selrovel.ejemplo;

import es.selrovel.base.core.chat.ChatFormat;
import es.selrovel.base.juego.entidades.AccionEntidad;
import es.selrovel.base.juego.entidades.EntidadPersonalizadaBase;
import es.selrovel.base.juego.entidades.contextos.EntityBaseContext;
import es.selrovel.base.juego.entidades.contextos.EntityDamageContext;
import es.selrovel.base.juego.entidades.contextos.EntityDeathContext;
import es.selrovel.base.juego.entidades.contextos.EntityExplodeContext;
import es.selrovel.base.juego.entidades.contextos.EntityMountContext;
import es.selrovel.base.juego.items.AccionItem;
import es.selrovel.base.juego.items.contextos.ItemDamagePlayerContext;
import es.selrovel.base.juego.items.contextos.ItemExecutionContext;
import es.selrovel.base.juego.items.contextos.ItemHitContext;
import es.selrovel.base.juego.items.contextos.ItemUseContext;

/**
 * Las acciones del ejemplo: cuentan a los jugadores de la partida lo que hacen sus items y entidades.
 */
public class Acciones {

    /**
     * Formats texto with ChatFormat and sends it to each Minecraft player that
     * getAllMcPlayersInGame returns for the game; the formatting is done again for every
     * recipient.
     */
    static void avisar(Partida partida, String texto) {
        partida.getAllMcPlayersInGame().forEach(player -> player.sendMessage(ChatFormat.format(texto)));
    }

    /** Cada uso o lanzamiento gasta uno; golpear a otro jugador con el item no lo gasta. */
    public static class Aviso extends AccionItem<Jugador, Equipo, Partida> {
        @Override
        protected void onInit() {
        }

        /**
         * Sets the execution state to OK once the cooldown check passes, so the action goes ahead;
         * onDamagePlayer later switches that state so the item is not spent.
         */
        @Override
        public void onCooldownTestSuccess(ItemExecutionContext<Jugador, Equipo, Partida> contexto) {
            contexto.estadoEjecuccion.setOK();
        }

        /**
         * Prefixes the text with the name of the player who used the item, e.g. a player ana using
         * item id espada gives 'ana usa espada'.
         */
        private void avisar(ItemExecutionContext<Jugador, Equipo, Partida> contexto, String texto) {
            Acciones.avisar(contexto.partida, contexto.jugadorEjecutor.getMinecraftPlayer().getName() + " " + texto);
        }

        @Override
        public void onUse(ItemUseContext<Jugador, Equipo, Partida> contexto) {
            avisar(contexto, "usa " + contexto.idItemPersonalizado);
        }

        @Override
        public void onHit(ItemHitContext<Jugador, Equipo, Partida> contexto) {
            // Names the struck entity when the hit landed on an entity, otherwise the material
            // type of the struck block.
            avisar(contexto, "alcanza " + (contexto.isHitEntity() ? contexto.getHitEntity().getName() : contexto.getHitBlock().getType()));
        }

        @Override
        public void onDamagePlayer(ItemDamagePlayerContext<Jugador, Equipo, Partida> contexto) {
            // Set before the message is sent, so hitting another player leaves the item unspent
            // while use and launch still spend one.
            contexto.estadoEjecuccion.setNoConsumir();
            avisar(contexto, "golpea a " + contexto.getDamagePlayer().getMinecraftPlayer().getName() + " con " + contexto.idItemPersonalizado);
        }
    }

    /** Avisa de sus golpes, su muerte, su explosion y de quien la monta. */
    public static class AvisoEntidad extends AccionEntidad<EntidadPersonalizadaBase, Jugador, Equipo, Partida> {
        @Override
        protected void onInit() {
        }

        /**
         * Prefixes the text with the name of this custom entity's underlying Minecraft entity.
         */
        private void avisar(EntityBaseContext<EntidadPersonalizadaBase, Jugador, Equipo, Partida> contexto, String texto) {
            Acciones.avisar(contexto.partida, contexto.customEntity.minecraftEntity.getName() + " " + texto);
        }

        @Override
        public void onDamage(EntityDamageContext<EntidadPersonalizadaBase, Jugador, Equipo, Partida> contexto) {
            // The target is either a player or another custom entity; isHittedPlayer picks which
            // getter the name is read from.
            avisar(contexto, "golpea a " + (contexto.isHittedPlayer() ? contexto.getDamagedPlayer().getMinecraftPlayer().getName()
                    : contexto.getDamagedCustomEntity().minecraftEntity.getName()));
        }

        @Override
        public void onDeath(EntityDeathContext<EntidadPersonalizadaBase, Jugador, Equipo, Partida> contexto) {
            // The name is read from the killer player's Minecraft player.
            avisar(contexto, "cae ante " + contexto.killer.getMinecraftPlayer().getName());
        }

        @Override
        public void onExplode(EntityExplodeContext<EntidadPersonalizadaBase, Jugador, Equipo, Partida> contexto) {
            avisar(contexto, "explota");
        }

        @Override
        public void onMount(EntityMountContext<EntidadPersonalizadaBase, Jugador, Equipo, Partida> contexto) {
            // The rider is either a player or a custom entity; isMountPlayer picks the source of
            // the name.
            avisar(contexto, "lleva a " + (contexto.isMountPlayer() ? contexto.getMountPlayer().getMinecraftPlayer().getName()
                    : contexto.getMountCustomEntity().minecraftEntity.getName()));
        }
    }
}
