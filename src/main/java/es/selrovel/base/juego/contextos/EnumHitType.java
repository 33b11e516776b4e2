package es.selrovel.base.juego.contextos;

/**
 * Tipo de Hit
 */
public enum EnumHitType
{
    /**
     * Distinguishes a hit on a block from a hit on an entity.
     */
    BLOCK, ENTITY
}
