package es.selrovel.base.juego.contextos;

/**
 * Tipo de ejecución del contexto
 */
public enum ContextExecutionType
{
    // Jugadores
    USE(0), LAUNCH(1), HIT(2), PICK_UP(3), DROP(4),

    // Entidades customizadas
    DAMAGE(5), EXPLODE(6), DEATH(7), MOUNT(8);

    /**
     * The explicit index equals the declaration position, from 0 through 8.
     */
    public final int index;

    ContextExecutionType(int index)
    {
        this.index = index;
    }
}
