/*
 * Tickable contract; tickIfInstance ticks any object implementing it.
 */
package es.selrovel.base.juego;

public interface ITickable {
	public void tick();

	public static void tickIfInstance(Object o) {
		if (o instanceof ITickable ticker) {
			ticker.tick();
		}
	}
}
