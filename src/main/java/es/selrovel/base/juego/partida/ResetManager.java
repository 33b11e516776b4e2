/*
 * Tracks the objects of one game that must be reset along with it, and resets them through
 * IReseteable. reset keeps only the objects whose own reset returned true, so the others must be
 * added again before they are reset the next time. resetCompleto fully resets every object and
 * then empties the set. The game given to the constructor is passed to every reset call and to
 * agregarFunction.
 */
package es.selrovel.base.juego.partida;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

@SuppressWarnings("all")
public class ResetManager {

    /**
     * A HashSet, so duplicates are judged by equals and hashCode, and the order in which objects
     * are reset is not fixed.
     */
    private Set<IReseteable> objetosReseteables = new HashSet<>();
    private AbstractPartida<?, ?, ?> partida;

    public ResetManager(AbstractPartida<?, ?, ?> partida) {
	this.partida = partida;
    }

    /**
     * Agrega un objeto reseteable que será reseteado junto con la partida
     *
     * @param objetoReseteable a resetear
     * @return el mismo objeto agregado
     */
    public <T extends IReseteable> T agregarObjeto(T objetoReseteable) {
	// An object that is already present by equals is not ignored: adding it throws
	// DuplicateObjectException.
	if (!objetosReseteables.contains(objetoReseteable)) {
	    objetosReseteables.add(objetoReseteable);
	    return objetoReseteable;
	}
	throw new DuplicateObjectException(objetoReseteable);
    }

    public <T extends IReseteable> T agregarSuppplier(Supplier<T> supplier) {
	return agregarObjeto(supplier.get());
    }

    public <T extends IReseteable> T agregarFunction(Function<AbstractPartida<?, ?, ?>, T> function) {
	return agregarObjeto(function.apply(partida));
    }

    /**
     * Resetea los objetos reseteables; solo se mantienen en la lista los que devuelven true al resetearse
     */
    public void reset() {
	// Survivors are gathered in a separate list and the set is rebuilt after the loop, because
	// removing from the HashSet inside forEach would throw ConcurrentModificationException.
	List<IReseteable> mantener = new ArrayList<>();
	objetosReseteables.forEach(obj -> {
	    if (obj.reset(partida)) {
		mantener.add(obj);
	    }
	});
	objetosReseteables.clear();
	objetosReseteables.addAll(mantener);
    }

    /**
     * The return value of each full reset is ignored, and the set is left empty.
     */
    public void resetCompleto() {
	objetosReseteables.forEach(obj -> obj.resetCompleto(partida));
	objetosReseteables.clear();
    }

    private class DuplicateObjectException extends RuntimeException {
	private static final long serialVersionUID = -3619446883821166537L;

	public DuplicateObjectException(Object object) {
	    super(String.format("The object are duplicate in resetManager, className of object -> %s", object.getClass().getSimpleName()));
	}
    }
}
