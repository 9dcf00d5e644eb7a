package com.ixdarex.partsiliconlib.notification.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database over a single table, Notif, at schema version 1, with a lazily created NotifDao.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile NotifDao _notifDao;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) is the schema version; a different stored version triggers migration or
        // destructive recreation.
        RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // objectId is the only NOT NULL column and the primary key; onValidateSchema must
                // describe exactly these columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Notif` (`objectId` TEXT NOT NULL, `buttonLabel` TEXT, `visitCount` INTEGER, `clickCount` INTEGER, `createdAt` TEXT, `updatedAt` TEXT, `shortDesc` TEXT, `longText` TEXT, `actionType` INTEGER, `action` TEXT, `title` TEXT, `picURL` TEXT, `showNotif` INTEGER, `displayType` INTEGER, PRIMARY KEY(`objectId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the identity hash passed to RoomOpenHelper below, or Room
                // treats the stored schema as changed.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '360f59c8c00f9e5e701f51bb5b292d39')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Callbacks hear onDestructiveMigration only after the table is gone, so they see
                // the emptied database.
                _db.execSQL("DROP TABLE IF EXISTS `Notif`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialised, and both happen
                // before user onOpen callbacks run.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Triggers are removed before migration so table changes do not fail on them.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected Notif layout and compares it with the on-disk table; any column,
            // type, nullability or key difference fails validation.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsNotif = new HashMap<>(14);
                // The 1 after true marks objectId as the first primary-key column; every other
                // column has 0.
                _columnsNotif.put("objectId", new TableInfo.Column("objectId", "TEXT", true, 1, null, 1));
                _columnsNotif.put("buttonLabel", new TableInfo.Column("buttonLabel", "TEXT", false, 0, null, 1));
                _columnsNotif.put("visitCount", new TableInfo.Column("visitCount", "INTEGER", false, 0, null, 1));
                _columnsNotif.put("clickCount", new TableInfo.Column("clickCount", "INTEGER", false, 0, null, 1));
                _columnsNotif.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
                _columnsNotif.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1));
                _columnsNotif.put("shortDesc", new TableInfo.Column("shortDesc", "TEXT", false, 0, null, 1));
                _columnsNotif.put("longText", new TableInfo.Column("longText", "TEXT", false, 0, null, 1));
                _columnsNotif.put("actionType", new TableInfo.Column("actionType", "INTEGER", false, 0, null, 1));
                _columnsNotif.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
                _columnsNotif.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsNotif.put("picURL", new TableInfo.Column("picURL", "TEXT", false, 0, null, 1));
                _columnsNotif.put("showNotif", new TableInfo.Column("showNotif", "INTEGER", false, 0, null, 1));
                _columnsNotif.put("displayType", new TableInfo.Column("displayType", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysNotif = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesNotif = new HashSet<>(0);
                TableInfo _infoNotif = new TableInfo("Notif", _columnsNotif, _foreignKeysNotif, _indicesNotif);
                TableInfo _existingNotif = TableInfo.read(_db, "Notif");
                if (!_infoNotif.equals(_existingNotif)) {
                    // The message lists expected and found layouts so a mismatch can be diagnosed
                    // from the exception.
                    return new RoomOpenHelper.ValidationResult(false, "Notif(com.ixdarex.partsiliconlib.notification.model.Notif).\n Expected:\n" + _infoNotif + "\n Found:\n" + _existingNotif);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "360f59c8c00f9e5e701f51bb5b292d39", "de790ac1dfcfdca96e3c4843f64acfc2");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only Notif is observed; queries on other tables would not be invalidated.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Notif");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Notif`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends so deleted pages are flushed from the write-ahead
            // log.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped if an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: the volatile field makes the unsynchronised read see a fully built
     * DAO, and the lock ensures only one is created.
     */
    @Override // com.ixdarex.partsiliconlib.notification.db.AppDatabase
    public NotifDao notifDAO() {
        NotifDao notifDao;
        if (this._notifDao != null) {
            return this._notifDao;
        }
        synchronized (this) {
            if (this._notifDao == null) {
                this._notifDao = new NotifDao_Impl(this);
            }
            notifDao = this._notifDao;
        }
        return notifDao;
    }
}
