/*
 * Holds one eagerly created instance that hands out typed EntityManagers for the plugin's "scrdb"
 * database at schema version 1, loading entity classes through this class's own class loader.
 */
package com.tencent.qqgamemi.srp.model;

import com.tencent.component.db.EntityManager;
import com.tencent.component.plugin.PluginEntityManagerFactory;
import com.tencent.qqgamemi.srp.SCRPlugin;

public class SCRPluginEntityManager {
    private static SCRPluginEntityManager mInstance = new SCRPluginEntityManager();

    private static final int DB_VERSION = 1;

    private SCRPluginEntityManager() {
    }

    public static SCRPluginEntityManager getInstance() {
        return mInstance;
    }

    public <T> EntityManager<T> getEntityManager(Class<T> clazz, String tableName) {
        return PluginEntityManagerFactory.getInstance(SCRPlugin.getInstance().getContext(), DB_VERSION, "scrdb", null).getEntityManager(clazz, tableName, getClass().getClassLoader());
    }
}
