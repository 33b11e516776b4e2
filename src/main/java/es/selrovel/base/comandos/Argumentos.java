/*
 * Holds a positional argument list read in order through a cursor, plus chat messages and an error
 * flag gathered for one audience. Callers read values with the as methods, which return the next
 * argument cast to the requested type or a default. While working they record messages or errors,
 * then send the collected messages with enviarMensajes and test asError.
 */
package es.selrovel.base.comandos;

import es.selrovel.base.core.chat.ChatFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

public class Argumentos{

    private List<Component> mensajes = new ArrayList<>();
    private boolean error = false;

    private final Audience audiencia;
    private final Object[] argumentos;

    public static Argumentos of(Audience audiencia, Object... args){
        return new Argumentos(audiencia, args);
    }

    /**
     * Index of the next argument to read; it never advances past the last one.
     */
    private int puntero = 0;


    private Argumentos(Audience audiencia, Object... args) {
        argumentos = args;
        this.audiencia = audiencia;
    }



    public boolean asError(){
        return error;
    }
    /**
     * Returns null when the next argument is missing or of another type.
     */
    public <T> T asCustom(Class<T> clase){
        return getInstanciaSiguiente(clase,null);
    }

    public boolean asBoolean(boolean porDefecto){
        return getInstanciaSiguiente(Boolean.class, porDefecto);
    }
    public byte asByte(byte porDefecto){
        return getInstanciaSiguiente(Byte.class, porDefecto);
    }
    public short asShort(short porDefecto){
        return getInstanciaSiguiente(Short.class, porDefecto);
    }
    public int asInt(int porDefecto){
        return getInstanciaSiguiente(Integer.class, porDefecto);
    }
    public Long asLong(long porDefecto){
        return getInstanciaSiguiente(Long.class, porDefecto);
    }
    public float asFloat(float porDefecto){
        return getInstanciaSiguiente(Float.class, porDefecto);
    }
    public double asDouble(double porDefecto){
        return getInstanciaSiguiente(Double.class, porDefecto);
    }
    public String asString(String porDefecto){
        return getInstanciaSiguiente(String.class, porDefecto);
    }
    public boolean asBoolean(){
        return asBoolean(false);
    }
    public byte asByte(){
        return asByte((byte) 0);
    }
    public short asShort(){
        return asShort((short) 0);
    }
    public int asInt(){
        return asInt(0);
    }
    public Long asLong(){
        return asLong(0L);
    }
    public float asFloat(){
        return asFloat(0.0f);
    }
    public double asDouble(){
        return asDouble(0D);
    }
    public String asString(){
        return asString("");
    }

    /**
     * At the last argument the cursor stays put, so further reads keep returning it: with
     * arguments a and b, three reads give a, b, b. An empty array makes the access throw.
     */
    private  Object next(){
        Object siguiente = argumentos[puntero];
        if (puntero+1 < argumentos.length) puntero++;
        return siguiente;
    }

    /**
     * A wrong type, a null argument or an empty array all fall back to porDefecto. The cursor
     * still advances on a failed cast, because next runs before the cast.
     */
    private <T> T getInstanciaSiguiente(Class<T> clase, T porDefecto){
        T casteo = null;
        try {
            casteo =  clase.cast(next());
        }catch (Exception ignored){}
        return casteo == null ? porDefecto : casteo;
    }



    public void addErrorMensaje(String mensaje){
        error = true;
        addMensaje(String.format("<red>%s", mensaje));
    }
    public void addErrores(Collection<Component> mensajes){
       // A null or empty collection leaves the error flag unset.
       if (mensajes == null || mensajes.isEmpty()) return;
        this.error = true;
        this.mensajes.addAll(mensajes);
    }

    public void addMensaje(String mensaje){
        mensajes.add(ChatFormat.format(mensaje));
    }

    /**
     * Sends at once instead of queuing into mensajes.
     */
    public void enviarMensaje(String mensaje){
        audiencia.sendMessage(ChatFormat.format(mensaje));
    }
    public void enviarMensajes(){
        mensajes.forEach(audiencia::sendMessage);
    }
}
