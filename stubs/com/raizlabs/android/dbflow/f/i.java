// Stand-in for DBFlow's ModelAdapter (obfuscated com.raizlabs.android.dbflow.f.i): the base of the
// hand-kept sql/*_Table classes, and the save/update/delete of a model on Android's SQLite.
package com.raizlabs.android.dbflow.f;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.e;
import com.raizlabs.android.dbflow.f.b.f;
import com.raizlabs.android.dbflow.f.b.g;

import java.util.ArrayList;
import java.util.List;

public abstract class i<T> {

    private final c_2 databaseDefinition;

    public i(c_2 databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract T newInstance();

    public abstract b_2[] getAllColumnProperties();

    public abstract a_2 getProperty(String columnName);

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract void bindToInsertStatement(f statement, T model, int start);

    public abstract void bindToStatement(f statement, T model);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, g wrapper);

    public abstract e getPrimaryConditionClause(T model);

    /**
     * Tables without an auto-increment column keep these defaults.
     */
    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    public T loadFromCursor(Cursor cursor) {
        T model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }

    /**
     * Updates the row when the model's primary key is stored, inserts it otherwise; both in one
     * transaction so two saves of one key cannot both insert.
     */
    public void save(T model) {
        g wrapper = databaseDefinition.getWritableDatabase();
        SQLiteDatabase database = wrapper.getDatabase();
        database.beginTransaction();
        try {
            if (exists(model, wrapper)) {
                update(model, wrapper);
            } else {
                insert(model, wrapper);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void update(T model) {
        update(model, databaseDefinition.getWritableDatabase());
    }

    public void delete(T model) {
        List<String> args = new ArrayList<>();
        String where = primaryWhere(model, args);
        databaseDefinition.getWritableDatabase().getDatabase()
                .delete(getTableName(), where, args.toArray(new String[0]));
    }

    /**
     * A model whose auto-increment id is not set yet goes through the insert query, which leaves
     * the id to the database, and gets the new id written back; any other goes through the
     * compiled query with its key.
     */
    private void insert(T model, g wrapper) {
        String autoIncrementColumn = getAutoIncrementingColumnName();
        Number id = autoIncrementColumn == null ? null : getAutoIncrementingId(model);
        boolean assignId = autoIncrementColumn != null && (id == null || id.longValue() <= 0);
        f statement = wrapper.compileStatement(assignId ? getInsertStatementQuery() : getCompiledStatementQuery());
        try {
            if (assignId) {
                bindToInsertStatement(statement, model, 0);
            } else {
                bindToStatement(statement, model);
            }
            long rowId = statement.executeInsert();
            if (assignId && rowId > 0) {
                updateAutoIncrement(model, rowId);
            }
        } finally {
            statement.close();
        }
    }

    private void update(T model, g wrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<String> args = new ArrayList<>();
        String where = primaryWhere(model, args);
        wrapper.getDatabase().update(getTableName(), values, where, args.toArray(new String[0]));
    }

    private String primaryWhere(T model, List<String> args) {
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendTo(where, args);
        return where.toString();
    }
}
