/*
 * Holds five static NamespacedKey constants, each made by PyronixPlugin.generateKey from a fixed
 * lowercase name when the class is first initialised; it has no instance state or methods.
 */
package es.selrovel.base.registros;

import es.selrovel.base.core.PyronixPlugin;

import org.bukkit.NamespacedKey;

public class RegistradorNameSpaceBase {

	public static final NamespacedKey ITEM_PERSONALIZADO = PyronixPlugin.generateKey("itemcustom"),
									  ITEM_USE_TYPE = PyronixPlugin.generateKey("itemusetype"),
									  ITEMSTACK_TRANSFORMADO = PyronixPlugin.generateKey("itemstackmutado"),
									  ENTIDAD_PERSONALIZADA = PyronixPlugin.generateKey("entidadpersonalizada"),
									  ENTIDAD_PERSONALIZADA_PARTIDA = PyronixPlugin.generateKey("entidadpersonalizadapartida")
									  ;
	
}
