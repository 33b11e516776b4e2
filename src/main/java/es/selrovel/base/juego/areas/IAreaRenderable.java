/*
 * Renderable areas fill the given holder with their particle helper.
 */
package es.selrovel.base.juego.areas;

import es.selrovel.util.wrapper.Wrapper;

public interface IAreaRenderable {

	public void setParticleHelper(Wrapper<BaseParticulasHelperAreas> helper);
}
