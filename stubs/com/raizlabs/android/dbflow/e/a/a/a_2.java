// Stand-in for DBFlow's BaseProperty (obfuscated com.raizlabs.android.dbflow.e.a.a.a_2): a column
// of one model's table.
package com.raizlabs.android.dbflow.e.a.a;

public abstract class a_2 implements b_2 {

    private final String columnName;

    /**
     * The table class names the column's model; a query takes its table from from(...).
     */
    protected a_2(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return com.raizlabs.android.dbflow.e.c_2.b(columnName);
    }
}
