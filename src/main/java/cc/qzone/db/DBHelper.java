/*
 * Opens the local SQLite file once per process and hands out the single RecentContactsDao built on
 * it; callers reach it through getInstance.
 */
package cc.qzone.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cc.qzone.app.QZoneApplication;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The app's local database (qzone.db) and its DAOs.
 */
public class DBHelper {

    private static DBHelper instance;

    private final RecentContactsDao recentContactsDao;

    private DBHelper() {
        // Schema version 1. onCreate builds RECENT_CONTACTS only when the file is first created,
        // which is why createTable is called without IF NOT EXISTS; onUpgrade does nothing.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(QZoneApplication.getInstance(), "qzone.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                RecentContactsDao.createTable(new StandardDatabase(db), false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase opens or creates the file here, so the first getInstance call does
        // disk work on the calling thread.
        Database db = new StandardDatabase(helper.getWritableDatabase());
        recentContactsDao = new RecentContactsDao(new DaoConfig(db, RecentContactsDao.class));
    }

    /**
     * Synchronized, so two first callers cannot build two helpers over the same file.
     */
    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    public RecentContactsDao getRecentContactsDao() {
        return recentContactsDao;
    }
}
