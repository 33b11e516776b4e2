/*
 * Development stages of the plugin. Any value other than RELEASE makes PyronixPlugin register the
 * join notice in PluginStateEvent.
 */
package es.selrovel.base.core;

public enum EnumPluginState {
    PRE_ALPHA,
    ALPHA,
    BETA,
    RELEASE_CANDIDATE,
    RELEASE
}
