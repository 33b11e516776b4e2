/*
 * Turns MiniMessage markup strings into Adventure components, by default putting the plugin's name
 * format from PyronixPlugin.INSTANCE in front of the text. Every overload ends in format(texto,
 * conNombre) or format(texto, conNombre, components). String pieces are deserialized one by one
 * without the name and then appended, in order, after the main component.
 */
package es.selrovel.base.core.chat;

import es.selrovel.base.core.PyronixPlugin;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public class ChatFormat {
	
	private static final MiniMessage miniMessage = MiniMessage.miniMessage();
	
	private static String formatString(final String texto) {
		// The name is joined to the text before deserializing, so both are parsed as one markup
		// string.
		return String.format("%s%s", PyronixPlugin.INSTANCE.nombrePluginFormato(), texto);
	}
	
	public static Component format(final String texto, boolean conNombre) {
		return miniMessage.deserialize(conNombre ? formatString(texto) : texto);
	}
	
	public static Component format(final String texto) {
		return format(texto, true);
	}
	
	public static Component format(final String texto, Component... components) {
		return format(texto, true, components);
	}
	
	public static Component format(final String texto, boolean conNombre, final String... textos) {
		final List<String> textosList = List.of(textos);
		// Only the main text takes the plugin name; the appended pieces are formatted without it.
		return format(texto, conNombre, textosList.stream().map(cadena -> format(cadena, false)).toList().toArray(new Component[textos.length]));
	}
	
	public static Component format(final String texto, boolean conNombre, final Component... components) {
		Component componente = format(texto, conNombre);
		// Each append returns a new component, so the result is reassigned to keep building the
		// chain.
		for(Component component : components) {
			componente = componente.append(component);
		}
		return componente;
	}

}
