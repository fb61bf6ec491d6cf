/*
 * The app's Room database, schema version 41, implemented by the generated AppDatabase_Impl. It
 * names the six DAO getters the implementation fills in and opens one shared instance on first use,
 * at SdCardManager's database path under the application context, with its one settings row; the
 * DAOs are called from the UI thread too, so main-thread queries are allowed. The migrations 17 to
 * 41 come from the implementation's getAutoMigrations, and the nested specs are the follow-up
 * callbacks that the rebuild migrations run once their table has its final shape.
 */
package com.galvivan.live.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;

import app.chat.dao.ChatDao;
import app.chat.dao.ChatUserColorDao;
import app.chat.dao.ChatUserDao;
import app.chat.dao.MessageDao;
import app.chat.dao.SettingsDao;
import app.chat.dao.UserDao;
import app.live.broadcast.SdCardManager;
import com.galvivan.live.MyApplication;

public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public abstract ChatDao getUserDao();

    public abstract ChatUserColorDao getContentDao();

    public abstract ChatUserDao getChatDao();

    public abstract MessageDao getPhoneDao();

    public abstract SettingsDao getPaymentDao();

    public abstract UserDao getNotificationDao();

    /**
     * Opens the database file on the first call and returns the same instance until
     * closeDatabase; the file stays where UtilsV2 looks for it before reusing a stored account.
     */
    public static AppDatabase getInstance() {
        AppDatabase db = instance;
        if (db == null) {
            synchronized (AppDatabase.class) {
                db = instance;
                if (db == null) {
                    Context context = MyApplication.Companion.getAppContext();
                    db = Room.databaseBuilder(context, AppDatabase.class,
                                    SdCardManager.getInstance(context).getDatabasePath())
                            .allowMainThreadQueries()
                            .build();
                    db.getPaymentDao().getOrCreateSettings(); // the one settings row the code reads
                    instance = db;
                }
            }
        }
        return db;
    }

    public static AppDatabase requireDatabase() {
        return getInstance();
    }

    public static AppDatabase getDatabase() {
        return getInstance();
    }

    /**
     * Closes the open file, if any, so that its folder can be deleted; the next getInstance
     * opens it again.
     */
    public static void closeDatabase() {
        synchronized (AppDatabase.class) {
            if (instance != null) {
                instance.close();
                instance = null;
            }
        }
    }

    // Empties all six tables but for a new settings row; the schema and the open instance stay.
    public static void clearDatabase() {
        getInstance().clearAllTables();
        getInstance().getPaymentDao().getOrCreateSettings();
    }

    public static void clearAllData() {
        clearDatabase();
    }

    static class MessagesRebuildCallback implements AutoMigrationSpec {
    }

    static class ChatsRebuildCallback implements AutoMigrationSpec {
    }

    static class NoOpCallbackC implements AutoMigrationSpec {
    }

    static class NoOpCallbackD implements AutoMigrationSpec {
    }

    static class NoOpCallbackE implements AutoMigrationSpec {
    }
}
