// Stand-in for DBFlow's DatabaseWrapper (obfuscated com.raizlabs.android.dbflow.f.b.g): the open
// Android SQLiteDatabase that adapters and queries run on.
package com.raizlabs.android.dbflow.f.b;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class g {

    private final SQLiteDatabase database;

    public g(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public Cursor rawQuery(String sql, String[] args) {
        return database.rawQuery(sql, args);
    }

    public f compileStatement(String sql) {
        return new f(database.compileStatement(sql));
    }
}
