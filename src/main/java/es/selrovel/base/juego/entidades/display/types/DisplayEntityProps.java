/*
 * Reads display-entity settings from a configuration element and spawns matching Bukkit display
 * entities. The of factory picks the item or block subclass by type. Given a manager, it then runs
 * onInit, which in ON_INIT mode has the manager spawn one entity per configured location. spawn
 * offsets the location, tags and transforms the entity, then lets the subclass consumer set its
 * content. DisplayEntity reads the transformation registry entry kept here.
 */
package es.selrovel.base.juego.entidades.display.types;

import es.selrovel.base.juego.entidades.display.DisplayEntityManager;
import es.selrovel.base.juego.entidades.display.EnumDisplayEntityMode;
import es.selrovel.base.juego.entidades.display.EnumDisplayEntityType;
import es.selrovel.base.juego.entidades.display.transformation.TransformacionDisplay;
import es.selrovel.base.juego.mapa.generadores.Generador;
import es.selrovel.base.registros.RegistrosBase;
import es.selrovel.base.registros.tipo.IRegistro;
import es.selrovel.util.ficheros.Elemento;
import es.selrovel.util.ficheros.Valor;
import es.selrovel.util.util.CastUtil;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Display;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;

public abstract class DisplayEntityProps<T extends Display> {

    public static <T extends Display> DisplayEntityProps<T> of(EnumDisplayEntityType type, Elemento elemento, List<Generador.UbicacionTickeable> ubicaciones, DisplayEntityManager manager){
        DisplayEntityProps<?> props = switch (type){
            case ITEM -> new DisplayItemProps(type, ItemDisplay.class, elemento, ubicaciones);
            case BLOCK -> new DisplayBlockProps(type, BlockDisplay.class, elemento, ubicaciones);
            case NO_ESPECIFICADO -> null;
        };
        // onInit runs only after the subclass constructor has finished, so the spawn consumer sees
        // the subclass fields already set. A null manager gets the props back without spawning,
        // and NO_ESPECIFICADO returns null.
        if (props != null && manager != null) {
            props.onInit(manager);
        }
        return CastUtil.cast(props);
    }

    protected DisplayEntityProps(EnumDisplayEntityType type, Class<T> claseMojang, Elemento elemento, List<Generador.UbicacionTickeable> ubicaciones){
        this.type = type;
        this.claseMojang = claseMojang;
        // Obtener coordinadas relativas con valores por defecto
        Map<String, Valor> coords = elemento.getOrDefault("displayEntityCoordRelativa", "[x: 0, y: 0, z: 0]").asMap();
        // x, y and z are each read without a check, so the map must hold all three; with the key
        // absent, all three are 0.
        this.xRelativa = coords.get("x").asFloat();
        this.yRelativa = coords.get("y").asFloat();
        this.zRelativa = coords.get("z").asFloat();

        // Obtener la escala con valor por defecto 1
        int scale = elemento.getOrDefault("displayEntityScale", 1).asInt();

        // Configurar la transformación inicial
        this.transformation = new Transformation(
                new Vector3f(),        // Desplazamiento inicial
                new AxisAngle4f(),     // Rotación sobre el eje
                new Vector3f(scale, scale, scale),        // Escala
                new AxisAngle4f()
        );

        elemento.runAndGetIfExist("displayEntity", valor->{
            this.idDisplay = valor.asString();
        });

        /*
            ON_SPAWN -> Al generar la entidad
            ON_INIT -> Al inicializar el entity-manager
         */
        elemento.runAndGetIfExist("displayEntityMode", valor->{
            // If the key is absent, the mode stays null and onInit spawns nothing.
            this.displayEntityMode = valor.asEnum(EnumDisplayEntityMode.class);
        });

        this.ubicaciones = ubicaciones;

        String idTransformacion = elemento.getOrDefault("displayEntityTransformation", "").asString();
        this.transformacion = RegistrosBase.DISPLAY_TRANSFORMACIONES.get(idTransformacion);
    }

    public final void onInit(DisplayEntityManager manager){
        if(displayEntityMode == EnumDisplayEntityMode.ON_INIT
        && ubicaciones != null){
            // Each location goes through manager.add, so when several locations share a block,
            // only the last entity stays tracked.
            ubicaciones.forEach(ubicacion -> manager.add(ubicacion.getMinecraftLocation(), CastUtil.cast(this)));
        }
    }

    public final EnumDisplayEntityType type;
    protected final Class<T> claseMojang;
    public final float xRelativa;
    public final float yRelativa;
    public final float zRelativa;
    /**
     * Built once from displayEntityScale and reused for every spawn. A scale of 2 gives (2, 2, 2)
     * with no offset or rotation.
     */
    public final Transformation transformation;
    protected String idDisplay;
    public EnumDisplayEntityMode displayEntityMode;
    private final List<Generador.UbicacionTickeable> ubicaciones;
    public final IRegistro<TransformacionDisplay<Display>> transformacion;

    public T spawn(World world, Location location){
        if(idDisplay == null)
            return null;
        // Location.add changes the object in place, so the clone keeps the caller's location
        // intact. For example, (10, 64, 10) with offsets (0.5, 1, 0.5) spawns at (10.5, 65, 10.5).
        Location locationFinal = location.clone();
        locationFinal.add(xRelativa, yRelativa, zRelativa);
        // The setup function runs before the entity is added to the world, so the entity never
        // appears untagged or untransformed.
        return world.spawn(locationFinal, claseMojang, (entity) -> {
            entity.addScoreboardTag(RegistrosBase.KEYS.ENTITY_TAG_CUSTOM_ENTITY.key);
            entity.setTransformation(transformation);
            getConsumer().accept(entity);
        });
    }

    public abstract Consumer<T> getConsumer();

}
