// Stand-in for DBFlow's DatabaseStatement (obfuscated com.raizlabs.android.dbflow.f.b.f): a
// compiled SQLite statement that the table adapters bind their columns to.
package com.raizlabs.android.dbflow.f.b;

import android.database.sqlite.SQLiteStatement;

public class f {

    private final SQLiteStatement statement;

    public f(SQLiteStatement statement) {
        this.statement = statement;
    }

    /**
     * Binds a string at the 1-based index.
     */
    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    /**
     * Binds NULL at the 1-based index.
     */
    public void a(int index) {
        statement.bindNull(index);
    }

    /**
     * Binds a number at the 1-based index.
     */
    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public void close() {
        statement.close();
    }
}
