// Stand-in for DBFlow's DatabaseDefinition (obfuscated com.raizlabs.android.dbflow.config.c_2):
// one SQLite database on Android's android.database.sqlite, with the model adapters of its tables.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.i;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class c_2 {

    private final Map<Class<?>, i<?>> modelAdapters = new ConcurrentHashMap<>();

    private g database;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    /**
     * Registers the adapter of one table here and its model class in the holder.
     */
    protected void addModelAdapter(i<?> adapter, d_2 holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    @SuppressWarnings("unchecked")
    public <T> i<T> getModelAdapterForTable(Class<T> table) {
        i<T> adapter = (i<T>) modelAdapters.get(table);
        if (adapter == null) {
            throw new IllegalStateException("No table registered for " + table.getName());
        }
        return adapter;
    }

    /**
     * Opens the database file NAME.db on first use. Each table comes from its adapter's creation
     * query, which is CREATE TABLE IF NOT EXISTS, so it runs on create and on upgrade alike.
     */
    public synchronized g getWritableDatabase() {
        if (database == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.getContext(),
                    getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                }
            };
            database = new g(helper.getWritableDatabase());
        }
        return database;
    }

    private void createTables(SQLiteDatabase db) {
        for (i<?> adapter : modelAdapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }
}
