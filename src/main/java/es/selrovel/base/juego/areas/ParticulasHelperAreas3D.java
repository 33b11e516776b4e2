/*
 * Builds the wireframe of an area as a box and stores its points in the inherited bloques list.
 * The box is the same four-edge rectangle at the lowest and the highest Y, plus the four vertical
 * corner edges, which makes twelve edges in all. Corners are read again from the area on each
 * calcularPuntos call.
 */
package es.selrovel.base.juego.areas;

import com.destroystokyo.paper.ParticleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

/**
 * Dibuja particulas por los bordes del area 3D
 */
public class ParticulasHelperAreas3D extends BaseParticulasHelperAreas
{

    public ParticulasHelperAreas3D(Area<?, ?, ?> area, ParticleBuilder particles, double offsetY)
    {
        super(area, particles, offsetY);
    }

    public ParticulasHelperAreas3D(Area<?, ?, ?> area, ParticleBuilder particles, double offsetY, double centerOffsetXZ, double paso)
    {
        super(area, particles, offsetY, centerOffsetXZ, paso);
    }

    @Override
    protected void calcularPuntos()
    {
        esquinas = area.esquinas;
        bloques.clear();

        int minX = esquinas.menorX;
        int minY = esquinas.menorY;
        int minZ = esquinas.menorZ;
        int maxX = esquinas.maxX;
        int maxY = esquinas.maxY;
        int maxZ = esquinas.maxZ;

        List<Location> resultado = new ArrayList<>();

        // Bottom rectangle at minY. For corners (0,0,0) and (4,3,2), this traces x from 0 to 4
        // along z=0 and z=2, and z from 0 to 2 along x=0 and x=4.
        resultado.addAll(generarLineaHorizontal(minX, minZ, maxX, minZ, minY)); // Norte
        resultado.addAll(generarLineaHorizontal(maxX, minZ, maxX, maxZ, minY)); // Este
        resultado.addAll(generarLineaHorizontal(maxX, maxZ, minX, maxZ, minY)); // Sur
        resultado.addAll(generarLineaHorizontal(minX, maxZ, minX, minZ, minY)); // Oeste

        // Top rectangle with the same corners, at maxY, which is y=3 in the example.
        resultado.addAll(generarLineaHorizontal(minX, minZ, maxX, minZ, maxY)); // Norte
        resultado.addAll(generarLineaHorizontal(maxX, minZ, maxX, maxZ, maxY)); // Este
        resultado.addAll(generarLineaHorizontal(maxX, maxZ, minX, maxZ, maxY)); // Sur
        resultado.addAll(generarLineaHorizontal(minX, maxZ, minX, minZ, maxY)); // Oeste

        // Vertical edges join the two rectangles at each corner column. In the example they run
        // from y=0 to y=3.
        resultado.addAll(generarLineaVertical(minX, minZ, minY, maxY));
        resultado.addAll(generarLineaVertical(maxX, minZ, minY, maxY));
        resultado.addAll(generarLineaVertical(maxX, maxZ, minY, maxY));
        resultado.addAll(generarLineaVertical(minX, maxZ, minY, maxY));


        bloques = resultado;
    }

}
