// Stand-in for DBFlow's QueryTransaction (obfuscated com.raizlabs.android.dbflow.f.b.a.f) and its
// two result callbacks, which an async query calls on the main thread.
package com.raizlabs.android.dbflow.f.b.a;

import java.util.List;

public class f {

    /**
     * Gets the first matching row, or null when none matches.
     */
    public interface d_2<T> {
        void a(f transaction, T result);
    }

    /**
     * Gets every matching row, in an empty list when none matches.
     */
    public interface c_2<T> {
        void a(f transaction, List<T> results);
    }
}
