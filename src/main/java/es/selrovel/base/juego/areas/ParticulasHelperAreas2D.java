/*
 * Builds the outline of an area as a flat rectangle at the area's lowest Y and stores the edge
 * points in the inherited bloques list.
 */
package es.selrovel.base.juego.areas;

import com.destroystokyo.paper.ParticleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

/**
 * Dibuja particulas por los bordes del area 2D
 */
public class ParticulasHelperAreas2D extends BaseParticulasHelperAreas
{

    public ParticulasHelperAreas2D(Area<?, ?, ?> area, ParticleBuilder particles, double offsetY)
    {
        super(area, particles, offsetY);
    }

    public ParticulasHelperAreas2D(Area<?, ?, ?> area, ParticleBuilder particles, double offsetY, double centerOffsetXZ, double paso)
    {
        super(area, particles, offsetY, centerOffsetXZ, paso);
    }

    @Override
    protected void calcularPuntos()
    {
        // Corners are read again from the area on each call, so the next recalculation picks up a
        // resized area.
        esquinas = area.esquinas;
        bloques.clear();

        int minX = esquinas.menorX;
        int minZ = esquinas.menorZ;
        int maxX = esquinas.maxX;
        int maxZ = esquinas.maxZ;
        int y = esquinas.menorY;

        List<Location> resultado = new ArrayList<>();

        // The four edges are traced around the rectangle, and each one starts where the previous
        // one ended.
        resultado.addAll(generarLineaHorizontal(minX, minZ, maxX, minZ, y)); // Norte
        resultado.addAll(generarLineaHorizontal(maxX, minZ, maxX, maxZ, y)); // Este
        resultado.addAll(generarLineaHorizontal(maxX, maxZ, minX, maxZ, y)); // Sur
        resultado.addAll(generarLineaHorizontal(minX, maxZ, minX, minZ, y)); // Oeste

        // The newly built list replaces the previous one as a whole.
        bloques = resultado;
    }

}
