// Stand-in for DBFlow's Property<T> (obfuscated com.raizlabs.android.dbflow.e.a.a.d_2): a typed
// column whose a(value) and b(value) (is/eq) give the condition "column = value".
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.Condition;

public class d_2<T> extends a_2 {

    public d_2(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition a(T value) {
        return new Condition(getQuery(), value);
    }

    public Condition b(T value) {
        return new Condition(getQuery(), value);
    }
}
