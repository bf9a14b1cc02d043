// Part of the DBFlow stand-in (com.raizlabs.android.dbflow, not served here): a query on one
// table before its WHERE; it can run as it is (every row) or take conditions.
package com.raizlabs.android.dbflow.e.a;

public class From<T> extends Where<T> {

    From(Select select, Class<T> table) {
        super(select, table, new SQLOperator[0]);
    }

    /**
     * WHERE all the conditions hold.
     */
    public Where<T> a(SQLOperator... conditions) {
        return new Where<T>(getSelect(), getTable(), conditions);
    }
}
