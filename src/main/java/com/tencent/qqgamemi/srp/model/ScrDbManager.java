/*
 * Hands out EntityManager instances for the plugin's "scrdb" database through
 * PluginEntityManagerFactory. It passes this class's class loader along with the entity class and
 * table name.
 */
package com.tencent.qqgamemi.srp.model;

import com.tencent.component.db.EntityManager;
import com.tencent.component.plugin.PluginEntityManagerFactory;
import com.tencent.qqgamemi.srp.SCRPlugin;

/**
 * Eager singleton that hands out entity managers stored in database "scrdb" at version 1.
 */
public class ScrDbManager {

	/**
	 * The version passed to the factory on every getEntityManager call.
	 */
	private static final int DB_VERSION = 1;
	
    private static ScrDbManager INSTANCE = new ScrDbManager();

    private ScrDbManager() {
    }

    public static ScrDbManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the factory for a fresh lookup on each call with the current plugin context, so callers
     * need not cache the factory.
     */
    public EntityManager getEntityManager(Class entity, String tableName){
        PluginEntityManagerFactory factory = PluginEntityManagerFactory.getInstance(SCRPlugin.getInstance().getContext(), DB_VERSION, "scrdb",null);
        return factory.getEntityManager(entity, tableName,getClass().getClassLoader());
    }
}
