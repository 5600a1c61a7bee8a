/*
 * Plugins get the lifecycle hooks plus one untyped call whose parameter each plugin interprets.
 */
package com.pelvenor.pro.plugin;

import com.pelvenor.pro.base.ILifeCycle;

/**
 * A plugin of the game, loaded by PluginManager: lifecycle hooks and free calls.
 */
public interface PluginApi extends ILifeCycle {
    void callPlugin(Object param);
}
