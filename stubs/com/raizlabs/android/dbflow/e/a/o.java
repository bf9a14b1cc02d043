// Stand-in for DBFlow's SQLite query entry (obfuscated com.raizlabs.android.dbflow.e.a.o).
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.b_2;

public final class o {

    private o() {
    }

    /**
     * SELECT of the given columns; none selects every column.
     */
    public static Select a(b_2... properties) {
        return new Select(false, properties);
    }

    /**
     * SELECT COUNT(*).
     */
    public static Select b() {
        return new Select(true, new b_2[0]);
    }
}
