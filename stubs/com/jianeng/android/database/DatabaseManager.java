package com.jianeng.android.database;

import android.app.ActivityThread;
import android.app.Application;

import com.lidroid.xutils.DbUtils;

/**
 * Stand-in for the jianeng database helper (not served by any registry): hands out the app's one
 * entity database ({@link DbUtils}), opened on first use from the application context, since no
 * caller opens it first.
 */
public class DatabaseManager {

    private static final String DB_NAME = "app_entities.db";

    private static DatabaseManager instance;

    private final Application application;
    private final DbUtils db;

    private DatabaseManager(Application application) {
        this.application = application;
        this.db = DbUtils.create(application, DB_NAME);
    }

    public static synchronized DatabaseManager getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.application != current) {
            instance = new DatabaseManager(current);
        }
        return instance;
    }

    public DbUtils getDatabase() {
        return db;
    }

    public DbUtils getDb() {
        return db;
    }
}
