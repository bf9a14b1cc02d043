// Part of the DBFlow stand-in (com.raizlabs.android.dbflow, not served here): a complete query,
// run on Android's SQLite with its values bound as arguments.
package com.raizlabs.android.dbflow.e.a;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.i;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds SELECT, the columns, FROM and the adapter's table name, joins the conditions with WHERE
 * and AND, and passes their values as string arguments to rawQuery. Rows become models through the
 * table's adapter. querySingle adds LIMIT 1, and c(g) is true when a row comes back, or, for
 * COUNT, when the count exceeds zero.
 */
public class Where<T> {

    private final Select select;

    private final Class<T> table;

    private final SQLOperator[] conditions;

    Where(Select select, Class<T> table, SQLOperator[] conditions) {
        this.select = select;
        this.table = table;
        this.conditions = conditions;
    }

    Select getSelect() {
        return select;
    }

    Class<T> getTable() {
        return table;
    }

    /**
     * Every matching row.
     */
    public List<T> c() {
        return queryList(database());
    }

    /**
     * The first matching row, or null.
     */
    public T d() {
        return querySingle(database());
    }

    /**
     * Whether any row matches, on the given database.
     */
    public boolean c(g wrapper) {
        List<String> args = new ArrayList<>();
        Cursor cursor = wrapper.rawQuery(buildQuery(args, false), args.toArray(new String[0]));
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return !select.isCount() || cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the query off the main thread; see AsyncQuery.
     */
    public AsyncQuery<T> e() {
        return new AsyncQuery<T>(this);
    }

    List<T> queryList(g wrapper) {
        i<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        Cursor cursor = wrapper.rawQuery(buildQuery(args, false), args.toArray(new String[0]));
        List<T> results = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                results.add(adapter.loadFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    T querySingle(g wrapper) {
        i<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        Cursor cursor = wrapper.rawQuery(buildQuery(args, true), args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() ? adapter.loadFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    g database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private String buildQuery(List<String> args, boolean single) {
        StringBuilder sql = new StringBuilder("SELECT ").append(select.getColumns())
                .append(" FROM ").append(FlowManager.getModelAdapter(table).getTableName());
        for (int index = 0; index < conditions.length; index++) {
            sql.append(index == 0 ? " WHERE " : " AND ");
            conditions[index].appendTo(sql, args);
        }
        if (single) {
            sql.append(" LIMIT 1");
        }
        return sql.toString();
    }
}
