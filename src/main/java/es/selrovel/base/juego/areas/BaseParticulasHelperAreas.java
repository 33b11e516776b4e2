/*
 * Draws an area's outline with particles. Subclasses compute the point list in calcularPuntos,
 * tick spawns the particle at each point, and update recalculates the points when the area moves.
 * The line helpers place points about paso blocks apart, shifted to block centers by
 * centerOffsetXZ and raised by offsetY.
 */
package es.selrovel.base.juego.areas;

import com.destroystokyo.paper.ParticleBuilder;

import es.selrovel.base.juego.ITickable;
import es.selrovel.base.util.Ubicacion;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public abstract class BaseParticulasHelperAreas implements ITickable {
	protected final Area<?, ?, ?> area;
	protected final ParticleBuilder particle;
	protected final double offsetY;
	protected final double centerOffsetXZ;
	protected final double paso;
	protected Ubicacion.EsquinasLocationRecord esquinas;
	protected List<Location> bloques = new ArrayList<>();

	public BaseParticulasHelperAreas(Area<?, ?, ?> area, ParticleBuilder particles, double offsetY) {
		// The default 0.5 puts points at block centers, and 0.4 is the default spacing.
		this(area, particles, offsetY, 0.5, 0.4);
	}

	public BaseParticulasHelperAreas(
			Area<?, ?, ?> area,
			ParticleBuilder particles,
			double offsetY,
			double centerOffsetXZ,
			double paso) {
		this.area = area;
		this.particle = particles;
		this.offsetY = offsetY;
		this.centerOffsetXZ = centerOffsetXZ;
		this.paso = paso;
		// calcularPuntos runs here, before any subclass constructor body, so it can only rely on
		// fields set in this class; it must set esquinas before using the line helpers, which read
		// its world.
		update();
	}

	public void update() {
		calcularPuntos();
	}

	@Override
	public void tick() {
		for (Location bloque : bloques) {
			// The same builder is moved to each point before spawning.
			this.particle.location(bloque).spawn();
		}
	}

	protected abstract void calcularPuntos();

	protected List<Location> generarLineaHorizontal(double x1, double z1, double x2, double z2, double y) {
		List<Location> resultado = new ArrayList<>();
		double dx = x2 - x1;
		double dz = z2 - z1;
		double distancia = Math.sqrt(dx * dx + dz * dz);
		// Example: from (0,0) to (2,0) with paso 0.4 gives 5 steps and 6 points at x 0.5, 0.9 up
		// to 2.5; a zero-length line still yields 2 points at the same spot.
		int pasos = Math.max(1, (int) (distancia / this.paso));

		for (int i = 0; i <= pasos; i++) {
			double factor = (double) i / pasos;
			double x = x1 + dx * factor + this.centerOffsetXZ;
			double z = z1 + dz * factor + this.centerOffsetXZ;
			resultado.add(new Location(esquinas.world, x, y + this.offsetY, z));
		}

		return resultado;
	}

	protected List<Location> generarLineaVertical(double x, double z, double y1, double y2) {
		List<Location> resultado = new ArrayList<>();
		double dy = y2 - y1;
		double distancia = Math.abs(dy);
		int pasos = Math.max(1, (int) (distancia / this.paso));

		for (int i = 0; i <= pasos; i++) {
			double factor = (double) i / pasos;
			// Vertical points get the XZ center shift and offsetY but no horizontal interpolation.
			double y = y1 + dy * factor;
			resultado.add(new Location(esquinas.world, x + this.centerOffsetXZ, y + this.offsetY,
					z + this.centerOffsetXZ));
		}

		return resultado;
	}
}
