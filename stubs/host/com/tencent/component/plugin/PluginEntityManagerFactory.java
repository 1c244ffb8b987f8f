// Stand-in for the host app's platform API: the host opens a plug-in's database and hands out
// the component ORM's entity managers over it.
package com.tencent.component.plugin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.component.db.EntityManager;

import java.util.HashMap;
import java.util.Map;

public class PluginEntityManagerFactory {
    private static final Map<String, PluginEntityManagerFactory> sFactories = new HashMap<String, PluginEntityManagerFactory>();

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;
    private final Map<Class<?>, EntityManager<?>> mManagers = new HashMap<Class<?>, EntityManager<?>>();

    private PluginEntityManagerFactory(Context context, int version, String dbName, SQLiteDatabase.CursorFactory cursorFactory) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, dbName, cursorFactory, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** One factory per database name, opened again when the plug-in runs in a new context. */
    public static synchronized PluginEntityManagerFactory getInstance(Context context, int version, String dbName,
                                                                      SQLiteDatabase.CursorFactory cursorFactory) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PluginEntityManagerFactory factory = sFactories.get(dbName);
        if (factory == null || factory.mContext != app) {
            factory = new PluginEntityManagerFactory(app, version, dbName, cursorFactory);
            sFactories.put(dbName, factory);
        }
        return factory;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> EntityManager<T> getEntityManager(Class<T> entityClass, String tableName, ClassLoader classLoader) {
        EntityManager<T> manager = (EntityManager<T>) mManagers.get(entityClass);
        if (manager == null) {
            manager = new EntityManager<T>(mHelper, entityClass, tableName);
            mManagers.put(entityClass, manager);
        }
        return manager;
    }
}
