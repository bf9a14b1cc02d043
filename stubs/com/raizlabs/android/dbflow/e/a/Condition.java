// Part of the DBFlow stand-in (com.raizlabs.android.dbflow, not served here): one equality test
// of a column, made by a property's a(value)/b(value).
package com.raizlabs.android.dbflow.e.a;

import java.util.List;

public class Condition implements SQLOperator {

    private final String columnName;

    private final Object value;

    /**
     * columnName is already quoted.
     */
    public Condition(String columnName, Object value) {
        this.columnName = columnName;
        this.value = value;
    }

    /**
     * The value goes into the arguments; a null value tests IS NULL, since SQLite binds no null
     * string argument.
     */
    @Override
    public void appendTo(StringBuilder sql, List<String> args) {
        sql.append(columnName);
        if (value == null) {
            sql.append(" IS NULL");
        } else {
            sql.append("=?");
            args.add(String.valueOf(value));
        }
    }
}
