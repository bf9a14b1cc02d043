// Stand-in for DBFlow's IntProperty (obfuscated com.raizlabs.android.dbflow.e.a.a.c_2): an int
// column whose a(value) and b(value) (is/eq) give the condition "column = value".
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.Condition;

public class c_2 extends a_2 {

    public c_2(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition a(int value) {
        return new Condition(getQuery(), value);
    }

    public Condition b(int value) {
        return new Condition(getQuery(), value);
    }
}
