// Part of the DBFlow stand-in (com.raizlabs.android.dbflow, not served here): the column list of
// a query, then from(table).
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.b_2;

public class Select {

    private final boolean count;

    private final b_2[] properties;

    Select(boolean count, b_2[] properties) {
        this.count = count;
        this.properties = properties;
    }

    /**
     * FROM the table of the model class.
     */
    public <T> From<T> a(Class<T> table) {
        return new From<T>(this, table);
    }

    boolean isCount() {
        return count;
    }

    String getColumns() {
        if (count) {
            return "COUNT(*)";
        }
        if (properties.length == 0) {
            return "*";
        }
        StringBuilder columns = new StringBuilder();
        for (int index = 0; index < properties.length; index++) {
            if (index > 0) {
                columns.append(',');
            }
            columns.append(properties[index].getQuery());
        }
        return columns.toString();
    }
}
