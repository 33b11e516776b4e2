/*
 * Registers error descriptors, each a supplier of the project's own Exception built from a fixed
 * message. Ids are stored lowercase and must be unique. Some messages contain placeholders such as
 * %id%, %map% or %player%, which this class does not fill in.
 */
package es.selrovel.base.registros;

import es.selrovel.base.core.exceptions.Exception;
import es.selrovel.base.registros.tipo.IRegistro;

public class RegistradorErroresBase extends RegistradorBase<Exception> {

    /**
     * Stored under the id "unknow", which is the string lookups must use.
     */
    public final IRegistro<Exception> UNKNOWN = this.registerException("unknow",
            "A code call to throw a exception but is unknown");

    public final IRegistro<Exception> AREA_MISSING_TEAM_ONLY_TICK_TEAM = this.registerException("area_missing_team_in_only_tick",
            "onlyTeamTick is enabled, but no team has been assigned to the area.");

    public final IRegistro<Exception> GENERATOR_TYPE_DONT_EXIST = this.registerException("generator_type_dont_exist",
            "The generator with ID %id% specified in the map %map% no exist.");

    public final IRegistro<Exception> ITEM_EXECUTION_NO_MANAGER = this.registerException("item_no_manager",
            "Cant dispatch the ItemContext because cant find a valid ItemManager Instance");

    public final IRegistro<Exception> ITEM_EXECUTION_NO_EXECUTION_STATE = this.registerException("item_no_excution_state",
            "An item execution dont return any valid execution state");

    public final IRegistro<Exception> ITEM_EXECUTION_NO_CUSTOM_ITEM = this.registerException("item_no_custom_item",
            "Cant Execute Context because no ItemPersonalizado found");

    public final IRegistro<Exception> ITEM_EXECUTION_NO_ITEM_STACK_FOUND = this.registerException("item_no_item_stack",
            "Cant Execute Context because no ItemStack from player inv found");

    public final IRegistro<Exception> ITEM_EXECUTION_ILLEGAL_LANZABLE = this.registerException("item_illegal_lanzable",
            "Cant Launch a NON Lanzable ItemPersonalizado");

    public final IRegistro<Exception> ENTITY_PARENT_NOT_FOUND = this.registerException("entity_parent_not_found",
            "The Custom Entity %id% has declared has parent %parent% but %parent% has not loaded!");
    
    public final IRegistro<Exception> PLAYER_IN_MORE_THAN_ONE_TEAM = this.registerException("player_in_more_than_one_team", "The player %player% is in more than 1 team!");

    public final IRegistro<Exception> registerException(String id, String message) {
        // Each time the registro invokes the supplier, it builds a new Exception holding message.
        return this.registrarElemento(id, () -> new Exception(message));
    }

    @Override
    public Class<?> getKeyClass() {
        return Exception.class;
    }
}
