// Stand-in for DBFlow's IProperty (obfuscated com.raizlabs.android.dbflow.e.a.a.b_2): a column.
package com.raizlabs.android.dbflow.e.a.a;

public interface b_2 {

    /**
     * The quoted column name, as it goes into SQL.
     */
    String getQuery();
}
