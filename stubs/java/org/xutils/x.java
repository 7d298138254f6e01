/*
 * The project's stand-in for xUtils3's entry class org.xutils.x (xUtils3 is not served by any
 * registry). Written from the app's callers: x.Ext.init/setDebug, x.http() and x.getDb().
 */
package org.xutils;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.HttpClient;

public final class x {
    private static Application app;
    private static HttpClient http;
    private static final Map<String, DbManager> databases = new HashMap<String, DbManager>();

    private x() {
    }

    public static final class Ext {
        private Ext() {
        }

        /** Keeps the application; databases are opened on its context. */
        public static synchronized void init(Application application) {
            if (app != application) {
                databases.clear();
            }
            app = application;
        }

        /** This stand-in writes no debug log, so the switch changes nothing. */
        public static void setDebug(boolean debug) {
        }
    }

    public static synchronized HttpClient http() {
        if (http == null) {
            http = new HttpClient();
        }
        return http;
    }

    /** One DbManager per database name, opened on the context given to x.Ext.init. */
    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        DbManager db = databases.get(config.dbName);
        if (db == null) {
            db = new DbManager(app, config);
            databases.put(config.dbName, db);
        }
        return db;
    }
}
